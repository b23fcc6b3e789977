/*
 * A layout-based dialog with three buttons, each given a listener that holds this dialog: rate
 * opens the store, feedback and later are handled by their own listeners.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.util.Analytics;

import com.dalreno.paint.R;

/**
 * Asks for a rating: rate (the store page), feedback, or later.
 */
public class RateDialog extends DialogFragment {
    /**
     * Created with the dialog, one per instance, and reachable by the listeners through the dialog
     * they hold.
     */
    public final Analytics analytics = new Analytics();

    public RateDialog() {
        super(R.layout.smartapp_defaultstyle_dialog_rate);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_rate).setOnClickListener(new RateDialogRateListener(this));
        view.findViewById(R.id.btn_feedback).setOnClickListener(new RateDialogFeedbackListener(this));
        view.findViewById(R.id.btn_later).setOnClickListener(new RateDialogLaterListener(this));
    }
}
