/*
 * Rate dialog button that sends the user to feedback instead of rating: it marks the app as rated,
 * opens FeedbackFragment in the generic fragment host activity, logs an analytics event and closes
 * the dialog.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.base.RateManager;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public final class RateDialogFeedbackListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateDialogFeedbackListener(RateDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        RateManager.markRated(dialog.requireContext());

        Activity activity = dialog.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", FeedbackFragment.class.getName());
        activity.startActivity(intent);

        dialog.analytics.onEvent("event_rate_us_feedback_clicked");

        // Dismiss comes last because the steps before it call requireContext and requireActivity
        // on the dialog fragment, which throw once it is detached.
        dialog.dismiss();
    }
}
