/*
 * Handles the answer to the account check made from the phone-entry screen. The loading dialog is
 * always dismissed, and on success it navigates either to login or to registration. Both targets
 * receive the phone number and an is_check_pass flag taken from the result.
 */
package app.vip.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginRegisterFragment;

import app.account.callback.AccountCheckCallback;
import app.account.callback.AccountCheckResult;
import app.ui.main.LoadingDialog;

public final class LoginRegisterCheckCallback implements AccountCheckCallback {
    public final UserCenterLoginRegisterFragment fragment;
    public final LoadingDialog loadingDialog;
    public final String phoneNumber;

    public LoginRegisterCheckCallback(UserCenterLoginRegisterFragment userCenterLoginRegisterFragment, LoadingDialog loadingDialog, String phoneNumber) {
        this.fragment = userCenterLoginRegisterFragment;
        this.loadingDialog = loadingDialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onResult(boolean success, AccountCheckResult accountCheckResult) {
        // The dialog is dismissed before the success check, so a failed check also clears it. On
        // failure nothing else happens here.
        loadingDialog.dismiss();
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putString("phone_number", phoneNumber);
            // The server's integer becomes true only when it equals 1. A value of 0 or any other
            // number gives false.
            bundle.putBoolean("is_check_pass", accountCheckResult.checkPass == 1);
            NavController controller;
            int actionId;
            // Registered accounts go to login, others to registration.
            if (accountCheckResult.registered == 1) {
                controller = Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment);
                actionId = R.id.action_userCenterLoginRegisterFragment_to_userCenterLoginFragment;
            } else {
                controller = Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment);
                actionId = R.id.action_userCenterLoginRegisterFragment_to_userCenterRegisterFragment;
            }
            controller.navigate(actionId, bundle);
        }
    }
}
