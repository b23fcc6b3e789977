/*
 * Adapts ApiCallback to ResetStepCallback. ApiCallback decides success and toasts any failure,
 * then passes the flag and the ResetStepResult on unchanged. The result is null after a network
 * failure.
 */
package app.account.callback;

import android.app.Activity;

import app.module.sdk.style.defaults.common.user.api.ApiCallback;

public class RequestCallback extends ApiCallback<ResetStepResult> {
    public final ResetStepCallback callback;

    public RequestCallback(ResetStepCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    @Override
    protected void onDone(boolean success, ResetStepResult result) {
        callback.onResult(success, result);
    }
}
