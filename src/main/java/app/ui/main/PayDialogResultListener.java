/*
 * Receives the result of a payment started from PayDialog. On success it dismisses the dialog and,
 * if a callback was set, unwraps the VIP result callback from DialogCallbackAdapter and calls
 * onPermissionGranted; on failure it shows the pay manager's error.
 */
package app.ui.main;

import app.paint.dialog.SaveTypeConfirmListener;
import app.service.ResultListener;
import app.ui.base.VipPermission;

public final class PayDialogResultListener implements ResultListener {
    public final PayDialog dialog;

    public PayDialogResultListener(PayDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success) {
        PayDialog dialog = this.dialog;
        if (success) {
            dialog.dismiss();
            PayDialog.Callback callback = dialog.callback;
            if (callback != null) {
                // Both casts fix the accepted types: the dialog callback must be a
                // DialogCallbackAdapter and its inner callback a SaveTypeConfirmListener, or a
                // ClassCastException is thrown.
                VipPermission.ResultCallback resultCallback = ((DialogCallbackAdapter) callback).callback;
                if (resultCallback != null) {
                    ((SaveTypeConfirmListener) resultCallback).onPermissionGranted();
                }
            }
        } else {
            dialog.payManager.showPayError();
        }
    }
}
