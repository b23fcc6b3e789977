/*
 * Validates the register form in a fixed order and shows the first error in a dialog. Otherwise it
 * sends the phone number, password and code to AccountApi.register behind a loading dialog. The
 * reply's status, not success alone, decides whether the user counts as logged in. The activity's
 * extra_mode then picks between finishing and navigating.
 */
package app.lib.module.smartapp.style.ui.user.screens;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.util.TextUtil;

/**
 * Registers the phone number once the agreement is ticked and the password (and, unless is_check_pass, the code)
 * is filled in. A new account is logged in and, like a log-in, goes to personal info, back to the caller with the
 * result (mode 2) or closes (mode 3).
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final UserCenterRegisterFragment fragment;

    public RegisterClickListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String password = TextUtil.textOf(fragment.passwordInput);
        // With checkPass the code field is not read and an empty code is sent.
        String code = fragment.checkPass ? "" : TextUtil.textOf(fragment.smsCodeInput);
        // Checks run in order and only the first problem shows: agreement, then password, then
        // code. Example: an unticked box with an empty password reports only the agreement. 0
        // means no error.
        int error = !fragment.privacyCheck.isChecked() ? R.string.smartapp_default_style_user_center_register_error_privacy
                : TextUtils.isEmpty(password) ? R.string.smartapp_default_style_user_center_register_error_empty_password
                : TextUtils.isEmpty(code) && !fragment.checkPass ? R.string.smartapp_default_style_user_center_register_error_empty_verify_code
                : 0;
        if (error != 0) {
            new AlertDialog.Builder(fragment.requireActivity()).setMessage(error)
                    .setPositiveButton(android.R.string.ok, null).create().show();
            return;
        }
        // The loading dialog is dismissed first in the reply callback, whatever the outcome.
        LoadingDialog loading = new LoadingDialog();
        loading.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        AccountApi.register(fragment.requireActivity(), fragment.phoneNumber, password, code, (success, result) -> {
            loading.dismiss();
            // A successful reply whose status is not logged-in, such as one needing a verify code,
            // leaves the user on this screen.
            if (success && result.isLoggedIn()) {
                Activity activity = fragment.requireActivity();
                // extra_mode defaults to 1. getExtras() is dereferenced directly, so the activity
                // must be started with extras.
                int mode = activity.getIntent().getExtras().getInt("extra_mode", 1);
                if (mode == 2) {
                    // Mode 2 is what LoginResultContract starts, and its parseResult reads
                    // extra_is_login from this result. It must be set before finish.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_is_login", true));
                }
                if (mode == 2 || mode == 3) {
                    activity.finish();
                } else {
                    Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .navigate(R.id.action_userCenterRegisterFragment_to_userCenterPersonalInfoFragment);
                }
            }
        });
    }
}
