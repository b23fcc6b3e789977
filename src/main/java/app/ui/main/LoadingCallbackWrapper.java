/*
 * Pairs the loading fragment with its result callback, so one config-update callback object can
 * reach both once the update finishes.
 */
package app.ui.main;

import app.config.ConfigManager;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * Carries the loading screen and its result callback through the config update, for ApplyConfigTask.
 */
public final class LoadingCallbackWrapper implements ConfigManager.UpdateCallback {
    public final StartLoadingFragment fragment;
    /**
     * Both fields are final and set once, so each wrapper serves a single update.
     */
    public final StartLoadingFragment.LoadCallback loadCallback;

    public LoadingCallbackWrapper(StartLoadingFragment fragment, StartLoadingFragment.LoadCallback loadCallback) {
        this.fragment = fragment;
        this.loadCallback = loadCallback;
    }
}
