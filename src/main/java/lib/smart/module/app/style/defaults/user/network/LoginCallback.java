/*
 * Wraps an app.account.callback.LoginCallback as an ApiCallback, saving a logged-in account before
 * passing the answer on.
 */
package lib.smart.module.app.style.defaults.user.network;

import android.app.Activity;

import app.module.sdk.style.defaults.common.user.api.ApiCallback;
import app.module.sdk.style.defaults.common.user.api.LoginResult;
import app.ui.main.AccountApi;

/**
 * The reply to a log-in, registration or user-info request: a logged-in account is stored in the account
 * preferences (phone, creation time, VIP expiry from the server, token), then the callback hears of it.
 */
public class LoginCallback extends ApiCallback<LoginResult> {
    /**
     * Written fully qualified because this class has the same simple name.
     */
    public final app.account.callback.LoginCallback callback;

    public LoginCallback(Activity activity, app.account.callback.LoginCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    protected void onDone(boolean success, LoginResult result) {
        // Saving happens before the callback runs, so the callback can already read the stored
        // token and phone number.
        if (success && result.isLoggedIn()) {
            AccountApi.putString(activity, "key_phone_number", result.phone);
            AccountApi.putLong(activity, "key_create_timestamp", result.createTimestamp);
            AccountApi.putLong(activity, "key_expire_time", result.expireTime);
            AccountApi.putString(activity, "key_token", result.token);
        }
        // Called on every answer, failed or not, with the server's success flag and result
        // unchanged.
        callback.onResult(success, result);
    }
}
