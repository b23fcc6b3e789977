/*
 * Pay button handler: it asks the dialog's pay manager to start payment for the dialog's position,
 * with PayDialogResultListener receiving the outcome, and shows the manager's pay error at once if
 * startPay returns false.
 */
package app.ui.main;

import android.view.View;

public final class PayButtonClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public PayButtonClickListener(PayDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!dialog.payManager.startPay(dialog.position, new PayDialogResultListener(this.dialog)))
            dialog.payManager.showPayError();
    }
}
