package app.vip.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import app.module.sdk.style.defaults.common.user.api.LogoutDoneListener;
import app.module.sdk.style.defaults.common.user.api.LogoutResult;

public final class LogoutFinishHandler implements LogoutDoneListener {
    public final UserCenterPersonalInfoFragment fragment;

    public LogoutFinishHandler(UserCenterPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the activity only on success. On failure the screen stays as it is.
     */
    @Override
    public final void onLogoutDone(boolean result, LogoutResult loginResult) {
        if (result) {
            fragment.requireActivity().finish();
        }
    }
}
