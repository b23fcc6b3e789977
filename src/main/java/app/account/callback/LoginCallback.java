/*
 * Receives a log-in outcome: the success flag and the server's LoginResult.
 */
package app.account.callback;

import app.module.sdk.style.defaults.common.user.api.LoginResult;

public interface LoginCallback {
    void onResult(boolean success, LoginResult result);
}
