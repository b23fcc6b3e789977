/*
 * Click handler for the feedback screen's decline button; it closes the whole host activity rather
 * than only the fragment.
 */
package app.ui.main;

import android.view.View;

public final class CloseFeedbackListener implements View.OnClickListener {
    public final FeedbackFragment feedbackFragment;

    public CloseFeedbackListener(FeedbackFragment feedbackFragment) {

        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onClick(View view) {
        feedbackFragment.requireActivity().finish();
    }
}
