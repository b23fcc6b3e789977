package app.ui.main;

import android.view.View;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.PrivacyPolicyFragment$DialogCallback;

public final class PrivacyAcceptListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyAcceptListener(PrivacyDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyDialog dialog = this.dialog;
        dialog.dismiss();
        // With no callback set, the dialog only closes and approval is not stored.
        if (dialog.callback != null) {
            PrivacyPolicyFragment$DialogCallback callback = (PrivacyPolicyFragment$DialogCallback) dialog.callback;
            // Approval is stored first. Then the action from the privacy policy to start loading
            // is taken.
            AccountApi.putBoolean(callback.this$0.requireContext(), "privacy_policy_approved", true);
            a.j.b.f_2.D(callback.this$0.requireActivity(), R.id.nav_host_fragment)
                    .d(R.id.action_privacy_policy_to_start_loading, null);
        }
    }
}
