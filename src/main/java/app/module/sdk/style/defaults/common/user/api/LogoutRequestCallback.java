/*
 * The device's account is cleared before the listener is told, so the listener sees the signed-out
 * state. A failed logout keeps the account, and ApiCallback has already toasted the failure.
 */
package app.module.sdk.style.defaults.common.user.api;

import android.app.Activity;

import app.ui.main.AccountApi;

/** A logout the server took clears the account from this device. */
public class LogoutRequestCallback extends ApiCallback<LogoutResult> {
    public final LogoutDoneListener listener;

    public LogoutRequestCallback(Activity activity, LogoutDoneListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onDone(boolean success, LogoutResult result) {
        if (success) {
            AccountApi.clearAccount(activity);
        }
        listener.onLogoutDone(success, result);
    }
}
