/*
 * Click handler that logs the dialog's current position through its tracker, with null as the
 * second argument, and does nothing else.
 */
package app.ui.main;

import android.view.View;

public final class PayDialogClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public PayDialogClickListener(PayDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.tracker.log(dialog.position, null);
    }
}
