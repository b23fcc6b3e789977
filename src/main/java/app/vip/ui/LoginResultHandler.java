/*
 * Resumes a purchase once the login screen it was waiting on returns.
 */
package app.vip.ui;

import androidx.activity.result.ActivityResultCallback;

/** Back from logging in to buy: a logged-in user goes on to the payment. */
public final class LoginResultHandler implements ActivityResultCallback<Boolean> {
    public final VipCenterFragment fragment;

    public LoginResultHandler(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean loggedIn) {
        // A false result drops the purchase; the user has to tap buy again.
        if (loggedIn) {
            fragment.startPayment();
        }
    }
}
