/*
 * Starts the pay flow for the dialog's position through the dialog's launcher; the outcome comes
 * back to that launcher's callback.
 */
package app.ui.main;

import android.view.View;

/** Pay: opens the VIP center for the dialog's position. */
public final class PayConfirmClickListener implements View.OnClickListener {
    public final PayDialogFragment dialog;

    public PayConfirmClickListener(PayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.payLauncher.launch(dialog.payPosition);
    }
}
