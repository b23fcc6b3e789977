/*
 * Handles the reply to a code request from the reset screen. The loading dialog is dismissed
 * either way. On success, focus moves to the code field and the get-code button is disabled while
 * a ResetCodeTimer counts down.
 */
package app.vip.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

import app.account.callback.SendCodeCallback;
import app.account.callback.SendCodeResult;
import app.ui.main.LoadingDialog;

public final class ResetSendCodeCallback implements SendCodeCallback {
    public final UserCenterResetPasswordFragment fragment;
    public final LoadingDialog loadingDialog;

    public ResetSendCodeCallback(UserCenterResetPasswordFragment userCenterResetPasswordFragment, LoadingDialog loadingDialog) {
        this.fragment = userCenterResetPasswordFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(boolean success, SendCodeResult sendCodeResult) {
        loadingDialog.dismiss();
        if (success) {
            fragment.smsCodeInput.requestFocus();
            // The button is disabled before the timer starts, and the timer's onFinish enables it
            // again.
            fragment.getSmsButton.setEnabled(false);
            // 90 second countdown before a new code can be requested.
            new ResetCodeTimer(fragment, 90000L, 1000L).start();
        }
    }
}
