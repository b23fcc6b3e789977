/*
 * Shared login listener for callers that must pass one but ignore the outcome; both the success
 * flag and the result are discarded.
 */
package app.vip.ui;

import app.module.sdk.style.defaults.common.user.api.LoginDoneListener;
import app.module.sdk.style.defaults.common.user.api.LoginResult;

public final class NoOpDoneCallback implements LoginDoneListener {
    public static final NoOpDoneCallback INSTANCE = new NoOpDoneCallback();

    @Override
    public final void onLoginDone(boolean success, LoginResult loginResult) {
    }
}
