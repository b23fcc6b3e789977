/*
 * Forwards the phone-number check's AccountCheckResult to an AccountCheckCallback. ApiCallback has
 * already decided success and shown any failure.
 */
package app.module.sdk.style.defaults.common.user.api;

import android.app.Activity;

import app.account.callback.AccountCheckCallback;
import app.account.callback.AccountCheckResult;

public class LoginRequestCallback extends ApiCallback<AccountCheckResult> {
    public final AccountCheckCallback callback;

    public LoginRequestCallback(AccountCheckCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    @Override
    protected void onDone(boolean success, AccountCheckResult result) {
        callback.onResult(success, result);
    }
}
