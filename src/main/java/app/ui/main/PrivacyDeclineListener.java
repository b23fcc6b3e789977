/*
 * Decline button handler for the privacy dialog: it closes the dialog and, when a callback is
 * present, finishes the activity of the callback's privacy policy fragment without writing
 * privacy_policy_approved.
 */
package app.ui.main;

import android.view.View;

import com.draveto.module.smartapp.style.defaultstyle.PrivacyPolicyFragment;

public final class PrivacyDeclineListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyDeclineListener(PrivacyDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        PrivacyDialog.Callback dialogCallback = dialog.callback;
        // The callback must be a PrivacyPolicyFragment.DialogCallback, or the cast throws.
        if (dialogCallback != null) {
            ((PrivacyPolicyFragment.DialogCallback) dialogCallback).fragment.requireActivity().finish();
        }
    }
}
