/*
 * Finishes the user-info refresh started in VipCenterFragment.onStart. Whatever the outcome, it
 * dismisses the loading dialog and redraws the VIP state, so a failed refresh still shows the
 * values AccountApi holds.
 */
package app.vip.ui;

import app.ui.main.LoadingDialog;
import app.module.sdk.style.defaults.common.user.api.LoginDoneListener;
import app.module.sdk.style.defaults.common.user.api.LoginResult;

public final class LoginDoneCallback implements LoginDoneListener {
    public final VipCenterFragment fragment;
    public final LoadingDialog loadingDialog;

    public LoginDoneCallback(VipCenterFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onLoginDone(boolean result, LoginResult loginResult) {
        loadingDialog.dismiss();
        fragment.refreshVipState();
    }
}
