/*
 * Handles the delete request's reply once ApiCallback has judged it. On success the saved account
 * is cleared through AccountApi before DeleteUserHandler hears the outcome, so the handler already
 * sees the device signed out.
 */
package app.module.sdk.style.defaults.common.user.api;

import android.app.Activity;

import app.ui.main.AccountApi;
import app.vip.ui.DeleteUserHandler;

/** A deleted account is cleared from this device too. */
public class DeleteRequestCallback extends ApiCallback<DeleteResult> {
    public final DeleteUserHandler handler;

    public DeleteRequestCallback(Activity activity, DeleteUserHandler handler) {
        super(activity);
        this.handler = handler;
    }

    @Override
    protected void onDone(boolean success, DeleteResult result) {
        if (success) {
            AccountApi.clearAccount(activity);
        }
        handler.onDeleteDone(success, result);
    }
}
