/*
 * Closes the pay dialog on the cancel button; no callback runs, so the caller waiting for the
 * permission hears nothing back.
 */
package app.ui.main;

import android.view.View;

/** Cancel: closes the dialog; the gated feature is not granted. */
public final class PayCancelClickListener implements View.OnClickListener {
    public final PayDialogFragment dialog;

    public PayCancelClickListener(PayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
