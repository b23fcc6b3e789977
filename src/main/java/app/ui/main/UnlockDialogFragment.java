/*
 * Builds a two-button AlertDialog: watch tries a reward ad at adPosition and grants the feature
 * through the caller's callback only if one was shown; cancel closes.
 */
package app.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalreno.paint.R;

/**
 * Watch a reward ad to unlock the feature at adPosition; it is granted only when an ad was shown (the ad SDK here
 * is a stand-in that shows none).
 */
public class UnlockDialogFragment extends DialogFragment {
    /**
     * Both fields must be set before the dialog is shown, because the button handler reads them.
     */
    public String adPosition;
    public UnlockCallbackAdapter callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.smartapp_default_style_unlock_message)
                .setPositiveButton(R.string.smartapp_default_style_reward_btn_watch, (dialog, which) -> {
                    // On false the user gets a toast and nothing is granted; the AlertDialog
                    // closes after the click in either case.
                    if (AdManager.showAd(adPosition, null)) {
                        callback.callback.onPermissionGranted();
                    } else {
                        Toast.makeText(requireContext(), R.string.smartapp_default_style_reward_unavailable,
                                Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
