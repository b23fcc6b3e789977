/*
 * Receives the start screen's load outcome. On success the main activity opens, and in either case
 * the hosting activity finishes, so back does not return to it. A detached fragment or an activity
 * already finishing stops here, so a later result does nothing.
 */
package app.lib.module.smartapp.style.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dalreno.paint.main.MainActivity;
import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * The end of the start: with the config loaded the main screen opens, and the start screen closes either way.
 */
public final class LoadingResultListener implements StartLoadingFragment.LoadCallback {
    public final StartLoadingFragment fragment;

    public LoadingResultListener(StartLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        FragmentActivity activity = fragment.getActivity();
        // Every resume of the loading screen fetches again: only the first result that arrives moves on.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (success) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
