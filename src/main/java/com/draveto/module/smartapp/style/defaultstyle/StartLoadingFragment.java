/*
 * Loading screen that asks ConfigManager, on every resume, to update the configuration from the
 * remote base URL and app key for the current app version. The outcome goes to a
 * LoadingResultListener wrapped together with this fragment.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.config.ConfigManager;
import app.lib.module.core.AppInfo;
import app.ui.api.RemoteApiConfig;
import app.ui.main.LoadingCallbackWrapper;
import app.lib.module.smartapp.style.ui.LoadingResultListener;

import com.dalreno.paint.R;

public class StartLoadingFragment extends Fragment {
    public static final int INITIAL_STATE = 0;

    public StartLoadingFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_start_loading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while setting up or starting the update is logged and swallowed; the next
        // attempt starts only at the next onResume.
        try {
            LoadingResultListener callback = new LoadingResultListener(this);

            final ConfigManager manager = new ConfigManager(requireActivity());
            final RemoteApiConfig config = RemoteApiConfig.INSTANCE;
            manager.update(
                config.baseUrl,
                config.appKey,
                AppInfo.getAppVersion(requireContext()),
                new LoadingCallbackWrapper(this, callback));
        } catch (Exception e) {
            Log.e("StartLoadingFragment", "init failed", e);
        }
    }

    /**
     * Carries a single success flag for a finished load.
     */
    public interface LoadCallback {
        void onResult(boolean success);
    }

}
