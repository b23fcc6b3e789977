/*
 * Preference click handler for the privacy settings screen that opens the user agreement from the
 * hosting activity and returns true so the click counts as handled.
 */
package app.ui.main;

import androidx.preference.Preference;

import painting.editor.EditorUtils;

public final class PreferenceActionListener implements Preference.OnPreferenceClickListener {
    public final PrivacySettingsFragment.PrivacyFragment fragment;

    public PreferenceActionListener(PrivacySettingsFragment.PrivacyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        EditorUtils.openUserAgreement(fragment.requireActivity());
        return true;
    }
}
