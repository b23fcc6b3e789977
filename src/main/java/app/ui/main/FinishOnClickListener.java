/*
 * Alert button listener for a successful feedback send; pressing it finishes the activity that
 * hosts the feedback fragment, closing that screen.
 */
package app.ui.main;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final FeedbackFragment feedbackFragment;

    public FinishOnClickListener(FeedbackFragment feedbackFragment) {

        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        feedbackFragment.requireActivity().finish();
    }
}
