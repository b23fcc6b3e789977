/*
 * Sends the user from the loading screen's network-error dialog to the system wireless settings.
 */
package app.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * Opens the network settings; back on the loading screen, its onResume fetches the config again.
 */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final StartLoadingFragment fragment;

    public OpenSettingsListener(StartLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Started through the fragment, not the dialog, so the settings screen is launched from
        // the loading screen's host activity, where the user returns afterwards.
        fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
