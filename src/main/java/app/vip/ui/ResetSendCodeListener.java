/*
 * On click, asks AccountApi to send an SMS code to the reset screen's phone number. A loading
 * dialog is shown first and passed to ResetSendCodeCallback, which dismisses it and starts the
 * resend countdown on success.
 */
package app.vip.ui;

import android.view.View;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;

public final class ResetSendCodeListener implements View.OnClickListener {
    public final UserCenterResetPasswordFragment fragment;

    public ResetSendCodeListener(UserCenterResetPasswordFragment userCenterResetPasswordFragment) {
        this.fragment = userCenterResetPasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog loading = new LoadingDialog();
        loading.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        AccountApi.sendVerifyCode(fragment.requireActivity(), fragment.phoneNumber,
                new ResetSendCodeCallback(fragment, loading));
    }
}
