/*
 * Presents a VIP permission result callback as a PayDialogFragment listener and only keeps the
 * reference.
 */
package app.ui.main;

import app.ui.base.VipPermission;

public final class PayDialogCallbackAdapter implements PayDialogFragment.PayDialogListener {
    public final VipPermission.ResultCallback callback;

    public PayDialogCallbackAdapter(VipPermission.ResultCallback callback) {

        this.callback = callback;
    }
}
