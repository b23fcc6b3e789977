/*
 * A modal spinner: the view is a bare ProgressBar, the user cannot cancel it, and every dismiss
 * goes through the state-loss-tolerant path.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * The spinner the account and pay screens show while a request runs; the request's callback dismisses it.
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
        // Back presses and outside taps are ignored, so only a call to dismiss closes it; a
        // request that never calls back leaves it on screen.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }

    @Override
    public void dismiss() {
        // Callbacks may arrive after the screen saved its state.
        dismissAllowingStateLoss();
    }
}
