/*
 * Opens the VIP center from the settings list in the shared fragment-hosting activity, passing
 * mode 1 and the settings position.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import app.vip.ui.VipCenterFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

/**
 * Opens the VIP center.
 */
public final class VipCenterClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment fragment;

    public VipCenterClickListener(SettingsFragment.SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", VipCenterFragment.class.getName());
        // RemoveAdsClickListener opens the same fragment with mode 1 but the remove_ads position,
        // and PayContract opens it with mode 2 for a gated feature.
        intent.putExtra("extra_mode", 1);
        intent.putExtra("extra_position", "settings");
        activity.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
