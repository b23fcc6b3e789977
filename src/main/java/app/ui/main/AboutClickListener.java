/*
 * Preference click listener that starts SmartFragmentActivity with AboutFragment's class name in
 * the extra_fragment_class_name extra. Returning true marks the click as handled.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

/**
 * Opens the about page: package, channel and version code.
 */
public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment fragment;

    public AboutClickListener(SettingsFragment.SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireActivity throws if the fragment is no longer attached, so the click only works
        // while it is attached.
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", AboutFragment.class.getName());
        activity.startActivity(intent);
        return true;
    }
}
