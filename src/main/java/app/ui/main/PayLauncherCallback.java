/*
 * Turns the VIP center's answer into a granted feature for the caller, or leaves the pay dialog
 * unchanged.
 */
package app.ui.main;

import androidx.activity.result.ActivityResultCallback;

import app.ui.base.VipPermission;

/**
 * The VIP center's answer to the pay dialog: true (the user is VIP) closes the dialog and grants the gated
 * feature; false leaves the dialog open.
 */
public final class PayLauncherCallback implements ActivityResultCallback<Boolean> {
    public final PayDialogFragment dialog;

    public PayLauncherCallback(PayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityResult(Boolean success) {
        // False, which PayContract returns for any result other than OK with the VIP flag set,
        // keeps the dialog open so the user can retry or cancel.
        if (success) {
            // The dialog closes before the callback runs, so the unlocked feature opens without
            // the pay dialog over it.
            dialog.dismiss();
            PayDialogFragment.PayDialogListener listener = dialog.listener;
            // The listener and its callback may each be null; then the dialog just closes and
            // nothing is granted.
            if (listener != null) {
                VipPermission.ResultCallback callback = ((PayDialogCallbackAdapter) listener).callback;
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            }
        }
    }
}
