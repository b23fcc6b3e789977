/*
 * Relays the user's choice to cancel on the network-error dialog to the loading screen's callback
 * as a failed result, so loading ends there.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * Cancel on the network-error dialog: loading ends without the config.
 */
public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final StartLoadingFragment.LoadCallback loadCallback;

    public CancelDownloadListener(StartLoadingFragment.LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Always false, whichever button index arrives, so this listener must only be bound to the
        // cancel button.
        loadCallback.onResult(false);
    }
}
