/*
 * Sends the remove-ads entry to the VIP center in the shared fragment-hosting activity, passing
 * mode 1 and the remove_ads position as extras.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import app.vip.ui.VipCenterFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

/**
 * Remove ads is bought in the VIP center, at the remove_ads position. Once the user is VIP the entry is no longer
 * offered (SettingsPreferenceFragment's gate).
 */
public final class RemoveAdsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment fragment;
    public final Preference preference;

    public RemoveAdsClickListener(SettingsFragment.SettingsPreferenceFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", VipCenterFragment.class.getName());
        // Mode 1 is the value the other settings entries use for the VIP and user centers;
        // PayContract sends 2 for a gated feature.
        intent.putExtra("extra_mode", 1);
        // The only thing that differs from VipCenterClickListener, which sends settings as the
        // position.
        intent.putExtra("extra_position", "remove_ads");
        activity.startActivity(intent);
        return true;
    }
}
