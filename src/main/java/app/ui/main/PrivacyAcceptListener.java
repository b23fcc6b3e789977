/*
 * Accept button handler for the privacy dialog. It closes the dialog; then, if a callback is set,
 * it stores privacy_policy_approved as true and moves the activity's nav host from the privacy
 * policy screen to the start loading destination.
 */
package app.ui.main;

import android.view.View;

import androidx.navigation.Navigation;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.PrivacyPolicyFragment;

public final class PrivacyAcceptListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyAcceptListener(PrivacyDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            // The callback has to be a PrivacyPolicyFragment.DialogCallback, whose fragment gives
            // both the context for saving and the activity for navigation; navigate throws if the
            // current destination lacks that action.
            PrivacyPolicyFragment.DialogCallback callback = (PrivacyPolicyFragment.DialogCallback) dialog.callback;
            AccountApi.putBoolean(callback.fragment.requireContext(), "privacy_policy_approved", true);
            Navigation.findNavController(callback.fragment.requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_privacy_policy_to_start_loading, null);
        }
    }
}
