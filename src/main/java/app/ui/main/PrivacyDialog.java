/*
 * Shows the privacy consent layout as a dialog and gives each of its two buttons a listener that
 * holds this dialog.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dalreno.paint.R;

/**
 * The privacy consent dialog: accept or decline, nothing else closes it.
 */
public class PrivacyDialog extends DialogFragment {
    /**
     * Starts null; the host assigns it before showing the dialog.
     */
    public PrivacyDialog.Callback callback = null;

    public PrivacyDialog() {
        super(R.layout.smartapp_defaultstyle_dialog_privacy_policy);
        // Back presses and outside taps are ignored, so the dialog closes only through one of the
        // two buttons.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_yes).setOnClickListener(new PrivacyAcceptListener(this));
        view.findViewById(R.id.btn_no).setOnClickListener(new PrivacyDeclineListener(this));
    }

    public interface Callback {}
}
