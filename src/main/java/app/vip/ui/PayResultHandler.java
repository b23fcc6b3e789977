/*
 * Receives the payment SDK's outcome on the UI thread from PayResultRunnable. A failure dismisses
 * the loading dialog and shows the given message, which is the result's memo, in a plain alert. A
 * success keeps the dialog up and asks the server to check the payment, sending the full result
 * string; DeleteDoneCallback then handles that check.
 */
package app.vip.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.module.sdk.style.defaults.common.user.api.PayRequestCallback;

public final class PayResultHandler implements VipCenterFragment.PayResultCallback {
    public final VipCenterFragment fragment;
    public final LoadingDialog loadingDialog;

    public PayResultHandler(VipCenterFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onPayResult(boolean result, String message) {
        if (!result) {
            loadingDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, VipDismissListener.INSTANCE);
            builder.create().show();
        } else {
            Activity activity = fragment.requireActivity();
            DeleteDoneCallback callback = new DeleteDoneCallback(fragment, loadingDialog);
            try {
                AccountApi.getUserService(activity.getApplicationContext())
                        .checkPayResult(activity.getApplicationContext().getPackageName(), message)
                        .enqueue(new PayRequestCallback(callback, activity));
            } catch (Exception e) {
                // A throw while queueing counts as a failed check, which makes DeleteDoneCallback
                // dismiss the loading dialog.
                callback.onActionDone(false, null);
            }
        }
    }
}
