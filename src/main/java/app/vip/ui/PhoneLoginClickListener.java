/*
 * Validates the phone number typed into the login screen and starts a login with it. Empty input
 * and a number that fails the format check each get an error alert. A valid number shows a loading
 * dialog and queues a login request keyed by the app's package name; LoginRegisterCheckCallback
 * receives the outcome along with the number.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginRegisterFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.module.sdk.style.defaults.common.user.api.LoginRequestCallback;

import java.util.regex.Pattern;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final UserCenterLoginRegisterFragment fragment;
    public final EditText phoneInput;

    public PhoneLoginClickListener(UserCenterLoginRegisterFragment fragment, EditText phoneInput) {
        this.fragment = fragment;
        this.phoneInput = phoneInput;
    }

    @Override
    public final void onClick(View view) {
        // Trimming first means leading or trailing spaces neither make the field count as filled
        // nor fail the format check, while spaces inside the number still fail it.
        String phoneNumber = phoneInput.getText().toString().trim();
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener okListener;
        if (TextUtils.isEmpty(phoneNumber)) {
            builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(fragment.getString(R.string.smartapp_default_style_user_center_login_register_error_empty_number));
            okListener = LoginRegisterErrorDismissListener.INSTANCE;
        } else {
            // 11 digits starting with 1
            if (phoneNumber != null && phoneNumber.length() > 0 && Pattern.matches("^[1]\\d{10}$", phoneNumber)) {
                LoadingDialog loadingDialog = new LoadingDialog();
                loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
                Activity activity = fragment.requireActivity();
                LoginRegisterCheckCallback callback = new LoginRegisterCheckCallback(fragment, loadingDialog, phoneNumber);
                try {
                    AccountApi.getUserService(activity.getApplicationContext())
                            .login(activity.getApplicationContext().getPackageName(), phoneNumber)
                            .enqueue(new LoginRequestCallback(callback, activity));
                    // Returning here skips the alert code at the end, which only the two error
                    // branches share.
                    return;
                } catch (Exception e) {
                    // A throw while building or queueing the request is reported as a failed login
                    // with no result.
                    callback.onResult(false, null);
                    return;
                }
            }
            builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(fragment.getString(R.string.smartapp_default_style_user_center_login_register_error_wrong_number));
            okListener = DismissDialogListener.INSTANCE;
        }
        builder.setPositiveButton(android.R.string.ok, okListener);
        builder.create().show();
    }
}
