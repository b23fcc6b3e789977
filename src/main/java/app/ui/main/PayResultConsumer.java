/*
 * Activity-result version of PayDialogResultListener: a true result dismisses PayDialog and grants
 * permission through the same DialogCallbackAdapter and SaveTypeConfirmListener chain, while a
 * false result does nothing and shows no error.
 */
package app.ui.main;

import androidx.activity.result.ActivityResultCallback;

import app.paint.dialog.SaveTypeConfirmListener;
import app.ui.base.VipPermission;

public final class PayResultConsumer implements ActivityResultCallback {
    public final PayDialog dialog;

    public PayResultConsumer(PayDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onActivityResult(Object result) {
        PayDialog dialog = this.dialog;
        // The if unboxes the result, so the launching contract must always deliver a non-null
        // Boolean or a NullPointerException is thrown.
        Boolean success = (Boolean) result;
        if (success) {
            dialog.dismiss();
            PayDialog.Callback callback = dialog.callback;
            if (callback != null) {
                VipPermission.ResultCallback resultCallback = ((DialogCallbackAdapter) callback).callback;
                if (resultCallback != null) {
                    ((SaveTypeConfirmListener) resultCallback).onPermissionGranted();
                }
            }
        }
    }
}
