/*
 * Opens the privacy policy from the privacy settings list through EditorUtils, using the
 * preference fragment's host activity.
 */
package app.ui.main;

import androidx.preference.Preference;

import painting.editor.EditorUtils;

/**
 * Opens the privacy policy. Returning true marks the click as handled.
 */
public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final PrivacySettingsFragment.PrivacyFragment fragment;

    public PrivacyPolicyClickListener(PrivacySettingsFragment.PrivacyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireActivity throws if the preference fragment has been detached when the click
        // arrives.
        EditorUtils.openPrivacyPolicy(fragment.requireActivity());
        return true;
    }
}
