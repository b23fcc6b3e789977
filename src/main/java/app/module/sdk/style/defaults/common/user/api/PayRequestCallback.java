/*
 * Passes a DeleteResult reply to an ActionDoneListener unchanged, after ApiCallback has decided
 * success and shown any failure.
 */
package app.module.sdk.style.defaults.common.user.api;

import android.app.Activity;

public class PayRequestCallback extends ApiCallback<DeleteResult> {
    public final ActionDoneListener listener;

    public PayRequestCallback(ActionDoneListener listener, Activity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onDone(boolean success, DeleteResult result) {
        listener.onActionDone(success, result);
    }
}
