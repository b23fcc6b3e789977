/*
 * Checks the new-password form and submits the reset. An empty password shows one error dialog and
 * an empty code shows another. Both error branches set the builder and the OK handler and share
 * the final show. With both fields filled, it shows a loading dialog and enqueues a reset request
 * through the user service. ResetCheckCallback is wrapped in a RequestCallback so that the reply
 * reaches it.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

import app.account.callback.RequestCallback;
import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.util.TextUtil;

public final class ResetSubmitListener implements View.OnClickListener {
    public final UserCenterResetPasswordFragment fragment;

    public ResetSubmitListener(UserCenterResetPasswordFragment userCenterResetPasswordFragment) {
        this.fragment = userCenterResetPasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        String password = TextUtil.textOf(fragment.passwordInput);
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener okListener;
        // The password is checked first, so when both fields are empty only the password error
        // appears.
        if (TextUtils.isEmpty(password)) {
            builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(R.string.smartapp_default_style_user_center_register_error_empty_password);
            okListener = ResetErrorDismissListener.INSTANCE;
        } else {
            String code = TextUtil.textOf(fragment.smsCodeInput);
            if (!TextUtils.isEmpty(code)) {
                LoadingDialog loading = new LoadingDialog();
                loading.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
                Activity activity = fragment.requireActivity();
                String phoneNumber = fragment.phoneNumber;
                ResetCheckCallback resetCallback = new ResetCheckCallback(fragment, loading);
                try {
                    // The new password is sent hashed in lower case.
                    AccountApi.getUserService(activity.getApplicationContext())
                            .resetPassword(activity.getApplicationContext().getPackageName(), phoneNumber,
                                    AccountApi.hash(password).toLowerCase(), code)
                            .enqueue(new RequestCallback(resetCallback, activity));
                    return;
                } catch (Exception e) {
                    // Any exception while building or enqueuing the request is reported to the
                    // callback as a failure, which dismisses the loading dialog shown above.
                    resetCallback.onResult(false, null);
                    return;
                }
            }
            // Reached only when the password is present and the code is empty, because the submit
            // branch always returns.
            builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(R.string.smartapp_default_style_user_center_register_error_empty_verify_code);
            okListener = ResetVerifyErrorDismissListener.INSTANCE;
        }
        // Both error paths assign builder and okListener, so both are set by the time this line
        // runs.
        builder.setPositiveButton(android.R.string.ok, okListener);
        builder.create().show();
    }
}
