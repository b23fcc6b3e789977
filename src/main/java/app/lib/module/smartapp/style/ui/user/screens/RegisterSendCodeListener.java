/*
 * Drives the register screen's code button. Each click shows a loading dialog and asks AccountApi
 * for a code, and only a successful send changes the screen. On failure the button stays enabled,
 * so the user can ask again at once.
 */
package app.lib.module.smartapp.style.ui.user.screens;

import android.view.View;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.vip.ui.RegisterCodeTimer;

/**
 * Requests a verify code for the register fragment's phone number; a sent code moves the focus to the code field
 * and starts the 90 s wait before the next one.
 */
public final class RegisterSendCodeListener implements View.OnClickListener {
    public final UserCenterRegisterFragment fragment;

    public RegisterSendCodeListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog loading = new LoadingDialog();
        loading.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        AccountApi.sendVerifyCode(fragment.requireActivity(), fragment.phoneNumber, (success, result) -> {
            loading.dismiss();
            if (success) {
                fragment.smsCodeInput.requestFocus();
                // Disabled here; nothing in this listener enables it again.
                fragment.getSmsButton.setEnabled(false);
                // 90000 ms in 1000 ms steps gives 90 ticks.
                new RegisterCodeTimer(fragment, 90000L, 1000L).start();
            }
        });
    }
}
