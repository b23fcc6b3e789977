/*
 * Reports the outcome of a feedback submission in an alert with a single OK button. On success the
 * message says the send completed and OK finishes the host activity. On failure the message says
 * it failed and OK only closes the alert, so the form and its text stay for another try.
 */
package app.ui.main;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.ui.base.FeedbackResultListener;

import com.dalreno.paint.R;

public final class FeedbackResultCallback implements FeedbackResultListener {
    public final FeedbackFragment feedbackFragment;

    public FeedbackResultCallback(FeedbackFragment feedbackFragment) {

        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onResult(boolean success) {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener listener;
        if (success) {
            builder = new AlertDialog.Builder(feedbackFragment.requireActivity());
            builder.setMessage(feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_send_complete));
            listener = new FinishOnClickListener(feedbackFragment);
        } else {
            builder = new AlertDialog.Builder(feedbackFragment.requireActivity());
            builder.setMessage(feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_send_failed));
            listener = NoOpDismissListener.INSTANCE;
        }
        builder.setPositiveButton(android.R.string.ok, listener);
        // The builder uses requireActivity, so a result delivered after the fragment has detached
        // throws instead of showing the alert.
        builder.create().show();
    }
}
