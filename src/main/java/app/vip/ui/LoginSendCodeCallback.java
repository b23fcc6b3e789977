/*
 * Handles the reply to a request for a login SMS code: the spinner always closes, and on success
 * the code field gets focus and the send button is locked while a countdown runs.
 */
package app.vip.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

import app.account.callback.SendCodeCallback;
import app.account.callback.SendCodeResult;
import app.ui.main.LoadingDialog;

public final class LoginSendCodeCallback implements SendCodeCallback {
    public final UserCenterLoginFragment fragment;
    public final LoadingDialog loadingDialog;

    public LoginSendCodeCallback(UserCenterLoginFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    /** A sent code moves the focus to the code field and starts the 90 s wait before the next one. */
    @Override
    public final void onResult(boolean success, SendCodeResult sendCodeResult) {
        loadingDialog.dismiss();
        // On failure the send button keeps its state, so the user can ask again at once.
        if (success) {
            fragment.smsCodeInput.requestFocus();
            fragment.getSmsButton.setEnabled(false);
            // 90000 ms in all with a tick every 1000 ms, 90 ticks; nothing here turns the send
            // button back on.
            new LoginCodeTimer(fragment, 90000L, 1000L).start();
        }
    }
}
