/*
 * Shows a new rate dialog from the settings list.
 */
package app.ui.main;

import androidx.preference.Preference;

/**
 * Shows the rate dialog.
 */
public final class RateUsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment fragment;

    public RateUsClickListener(SettingsFragment.SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Shown in the activity's fragment manager, not the preference fragment's, so the dialog
        // is tied to the activity under this tag.
        new RateDialog().show(fragment.requireActivity().getSupportFragmentManager(), "rateUsDialog");
        return true;
    }
}
