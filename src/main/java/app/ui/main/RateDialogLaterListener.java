/*
 * Dismisses the rate dialog without recording anything, so nothing here stops the prompt from
 * being offered again.
 */
package app.ui.main;

import android.view.View;

/**
 * Later: closes the dialog; the exit condition may ask again.
 */
public final class RateDialogLaterListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateDialogLaterListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
