/*
 * Builds the unlock choice as a three-button AlertDialog. Pay hands adPosition and the caller's
 * callback to a new PayDialogFragment, watch tries a reward ad at the same position, and cancel
 * only closes. adPosition and callback must both be set before the dialog is shown, because the
 * button handlers read them.
 */
package app.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalreno.paint.R;

/**
 * Pay, or watch a reward ad, to unlock the feature at adPosition. Pay opens the pay dialog; the reward ad grants
 * the feature only when an ad was shown (the ad SDK here is a stand-in that shows none).
 */
public class PayOrRewardDialogFragment extends DialogFragment {
    public String adPosition;
    public PayOrRewardCallbackAdapter callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.smartapp_default_style_pay_title)
                .setMessage(R.string.smartapp_default_style_pay_message)
                .setPositiveButton(R.string.smartapp_default_style_pay_btn_pay, (dialog, which) -> {
                    PayDialogFragment pay = new PayDialogFragment();
                    pay.payPosition = adPosition;
                    // The pay dialog gets a fresh adapter around the same callback, so a
                    // successful payment reaches the original caller.
                    pay.listener = new PayDialogCallbackAdapter(callback.callback);
                    // Shown in the parent fragment manager because this dialog closes as soon as a
                    // button is pressed.
                    pay.show(getParentFragmentManager(), "payDialog");
                })
                .setNeutralButton(R.string.smartapp_default_style_reward_btn_watch, (dialog, which) -> {
                    // True from showAd means an ad was shown and the feature is granted at once;
                    // false shows a toast and grants nothing, and the dialog closes either way.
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
