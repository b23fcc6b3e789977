package app.ui.main;

import androidx.preference.Preference;

import painting.editor.EditorUtils;

/**
 * Opens the privacy policy. Returning true marks the click as handled.
 */
public final class PrivacySettingsListener implements Preference.OnPreferenceClickListener {
    public final PrivacySettingsFragment.PrivacyFragment fragment;

    public PrivacySettingsListener(PrivacySettingsFragment.PrivacyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        EditorUtils.openPrivacySettings(fragment.requireActivity());
        return true;
    }
}
