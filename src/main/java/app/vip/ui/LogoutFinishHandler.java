/*
 * Ends a logout attempt: the loading dialog is dismissed in every case, and only a successful
 * logout finishes the hosting activity; a failure leaves the user on the same screen.
 */
package app.vip.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import app.module.sdk.style.defaults.common.user.api.LogoutDoneListener;
import app.module.sdk.style.defaults.common.user.api.LogoutResult;
import app.ui.main.LoadingDialog;

public final class LogoutFinishHandler implements LogoutDoneListener {
    public final UserCenterPersonalInfoFragment fragment;

    public final LoadingDialog loadingDialog;

    public LogoutFinishHandler(UserCenterPersonalInfoFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onLogoutDone(boolean result, LogoutResult logoutResult) {
        loadingDialog.dismiss();
        if (result) {
            // requireActivity throws if the fragment has been detached before the response
            // arrives.
            fragment.requireActivity().finish();
        }
    }
}
