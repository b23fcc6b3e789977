/*
 * On click, asks AccountApi to send an SMS code to the login screen's phone number. A loading
 * dialog is shown first and is handed to LoginSendCodeCallback together with the fragment. The
 * dialog is not dismissed here.
 */
package app.vip.ui;

import android.view.View;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;

public final class LoginSendCodeListener implements View.OnClickListener {
    public final UserCenterLoginFragment fragment;

    public LoginSendCodeListener(UserCenterLoginFragment userCenterLoginFragment) {
        this.fragment = userCenterLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog loading = new LoadingDialog();
        loading.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        AccountApi.sendVerifyCode(fragment.requireActivity(), fragment.phoneNumber,
                new LoginSendCodeCallback(fragment, loading));
    }
}
