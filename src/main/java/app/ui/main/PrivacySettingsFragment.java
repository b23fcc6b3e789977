/*
 * A page whose layout hosts a preference fragment: on first creation it puts PrivacyFragment in
 * the settings container, and that fragment inflates the privacy preferences and attaches click
 * listeners to the agreement and policy entries.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.base.BaseFragment;

import com.dalreno.paint.R;

/**
 * The privacy settings page: the user agreement and the privacy policy.
 */
public class PrivacySettingsFragment extends BaseFragment {

    public PrivacySettingsFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_privacy_settings);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Only on first creation; after recreation the child fragment manager restores
        // PrivacyFragment itself, and a second replace would throw away the restored one.
        if (bundle == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.settings, new PrivacyFragment()).commit();
        }
    }

    public static class PrivacyFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // The root key s is passed through, so a sub-screen of the XML can be shown when one
            // is asked for.
            setPreferencesFromResource(R.xml.smartapp_defaultstyle_privacy_preferences, s);
            Preference userAgreement = findPreference("user_agreement");
            // findPreference returns null when the key is absent from the XML, so each entry is
            // wired only if it exists.
            if (userAgreement != null) {
                userAgreement.setOnPreferenceClickListener(new PreferenceActionListener(this));
            }
            Preference privacyPolicy = findPreference("privacy_policy");
            if (privacyPolicy != null) {
                privacyPolicy.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
            }
        }
    }
}
