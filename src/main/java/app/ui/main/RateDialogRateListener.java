/*
 * Sends the user from the rate dialog to the app's store listing.
 */
package app.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.base.RateManager;

/**
 * Opens the app's page in the store and counts the app as rated.
 */
public final class RateDialogRateListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateDialogRateListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Marked as rated before the store opens, so the app counts as rated even when no store
        // app can take the link.
        RateManager.markRated(dialog.requireContext());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.requireContext().getPackageName()));
        // When no app handles market links the exception is ignored and the dialog still closes.
        try {
            dialog.requireActivity().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        dialog.dismiss();
    }
}
