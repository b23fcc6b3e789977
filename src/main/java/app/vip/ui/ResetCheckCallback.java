/*
 * Handles the reset-password reply started by ResetSubmitListener. The loading dialog is dismissed
 * in every case. Only on success is the reset screen popped off the back stack, which returns the
 * user to the screen that opened it. On failure the user stays on the form.
 */
package app.vip.ui;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

import app.account.callback.ResetStepCallback;
import app.account.callback.ResetStepResult;
import app.ui.main.LoadingDialog;

public final class ResetCheckCallback implements ResetStepCallback {
    public final UserCenterResetPasswordFragment fragment;
    public final LoadingDialog loadingDialog;

    public ResetCheckCallback(UserCenterResetPasswordFragment userCenterResetPasswordFragment, LoadingDialog loadingDialog) {
        this.fragment = userCenterResetPasswordFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(boolean success, ResetStepResult resetStepResult) {
        loadingDialog.dismiss();
        if (success) {
            androidx.navigation.Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment).popBackStack();
        }
    }
}
