/*
 * First screen of the startup flow. When the privacy policy is already approved it moves on to the
 * loading screen; otherwise it shows the app's name and icon and opens the privacy dialog.
 * Approval is a stored boolean read and written through AccountApi.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.lib.module.core.AppInfo;
import app.ui.main.AccountApi;
import app.ui.main.PrivacyDialog;

import com.dalreno.paint.R;

public class PrivacyPolicyFragment extends Fragment {

    public PrivacyPolicyFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_privacy_policy);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // When first_install_versioncode is true, approval is stored before the check below, so
        // that case goes straight to loading without the dialog.
        boolean first = AccountApi.getBoolean(requireContext(), "first_install_versioncode", false);
        if (first) {
            AccountApi.putBoolean(requireContext(), "privacy_policy_approved", true);
        }

        // 判断是否已经同意：如果未同意再操作。
        if (AccountApi.getBoolean(requireContext(), "privacy_policy_approved", false)) {
            // already Approved
            Navigation.findNavController(
                requireActivity(), R.id.nav_host_fragment)
                .navigate(R.id.action_privacy_policy_to_start_loading, null);
        } else {
            ((TextView) view.findViewById(R.id.name)).setText(AppInfo.getAppName(requireContext()));
            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(
                AppInfo.getAppIcon(
                    requireContext()));

            // Shown through the child fragment manager under the tag privacyPolicy, with a
            // callback that holds this fragment.
            PrivacyDialog dialog = new PrivacyDialog();
            dialog.callback = new DialogCallback(this);
            dialog.show(getChildFragmentManager(), "privacyPolicy");
        }
    }

    /**
     * Lets the dialog's accept and decline reach this fragment.
     */
    public static final class DialogCallback implements PrivacyDialog.Callback {
        public final PrivacyPolicyFragment fragment;

        public DialogCallback(PrivacyPolicyFragment fragment) {
            this.fragment = fragment;
        }
    }
}
