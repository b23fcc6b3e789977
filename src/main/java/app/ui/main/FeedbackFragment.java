/*
 * Feedback form screen. The no button closes the host activity through CloseFeedbackListener, and
 * the yes button passes the fragment and its root view to FeedbackSubmitListener, which reads the
 * form fields from that view.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.View;

import app.base.BaseFragment;

import com.dalreno.paint.R;

public class FeedbackFragment extends BaseFragment {

    public FeedbackFragment() {
        super(R.layout.smartapp_defaultstyle_activity_feedback);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        view.findViewById(R.id.btn_no).setOnClickListener(new CloseFeedbackListener(this));

        view.findViewById(R.id.btn_yes).setOnClickListener(new FeedbackSubmitListener(this, view));
    }
}
