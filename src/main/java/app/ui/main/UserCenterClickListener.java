/*
 * Opens the user center start page from the settings list in the shared fragment-hosting activity,
 * passing mode 1 and the settings position.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import app.vip.ui.UserCenterStartFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

/**
 * Opens the user center (sign-in or the account's details).
 */
public final class UserCenterClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment fragment;

    public UserCenterClickListener(SettingsFragment.SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", UserCenterStartFragment.class.getName());
        // Mode 1 with a settings position, as the settings entries for the VIP center send;
        // AvatarClickListener opens the same page with mode 3 and no position.
        intent.putExtra("extra_mode", 1);
        intent.putExtra("extra_position", "settings");
        activity.startActivity(intent);
        return true;
    }
}
