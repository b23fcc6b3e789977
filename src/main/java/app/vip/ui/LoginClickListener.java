/*
 * On click, checks the login form and either shows an error dialog or starts the login request. An
 * empty password is rejected first. Unless the fragment's checkPass flag is set, an empty SMS code
 * is rejected next. With valid input a loading dialog is shown and AccountApi.login is called with
 * a LoginResultCallback that holds that dialog, and that callback dismisses it when the answer
 * arrives.
 */
package app.vip.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.util.TextUtil;

public final class LoginClickListener implements View.OnClickListener {
    public final UserCenterLoginFragment fragment;

    public LoginClickListener(UserCenterLoginFragment userCenterLoginFragment) {
        this.fragment = userCenterLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        String password = TextUtil.textOf(fragment.passwordInput);
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener okListener;
        if (!TextUtils.isEmpty(password)) {
            String code;
            // A code is required only while checkPass is false, and LoginResultCallback
            // clears that flag when the server asks for one.
            if (!fragment.checkPass) {
                code = TextUtil.textOf(fragment.smsCodeInput);
                if (TextUtils.isEmpty(code)) {
                    builder = new AlertDialog.Builder(fragment.requireActivity());
                    builder.setMessage(R.string.smartapp_default_style_user_center_register_error_empty_verify_code);
                    okListener = LoginErrorDismissListener.INSTANCE;
                    builder.setPositiveButton(android.R.string.ok, okListener);
                    builder.create().show();
                    // Returns before any loading dialog or request, so no login is attempted
                    // without a code.
                    return;
                }
            } else {
                // With checkPass set, the code is an empty string rather than null, so login
                // receives a String on both paths.
                code = "";
            }
            LoadingDialog loading = new LoadingDialog();
            loading.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
            AccountApi.login(fragment.requireActivity(), fragment.phoneNumber, password, code,
                    new LoginResultCallback(fragment, loading));
            return;
        }
        // Reached only when the password is empty, so the password error takes precedence over a
        // missing code.
        builder = new AlertDialog.Builder(fragment.requireActivity());
        builder.setMessage(R.string.smartapp_default_style_user_center_register_error_empty_password);
        okListener = LoginErrorDismissListener.INSTANCE;
        builder.setPositiveButton(android.R.string.ok, okListener);
        builder.create().show();
    }
}
