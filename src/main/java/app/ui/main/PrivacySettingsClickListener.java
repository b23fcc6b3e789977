/*
 * Launches the privacy settings page from the main settings list in the shared fragment-hosting
 * activity, naming the page by its class name in the extra_fragment_class_name extra.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

/**
 * Opens the privacy settings: the user agreement and the privacy policy.
 */
public final class PrivacySettingsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment fragment;

    public PrivacySettingsClickListener(SettingsFragment.SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", PrivacySettingsFragment.class.getName());
        activity.startActivity(intent);
        // Returning true tells the preference framework the click is handled, so no default action
        // follows.
        return true;
    }
}
