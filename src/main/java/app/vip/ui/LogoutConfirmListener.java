/*
 * Performs the logout once the user confirms, queueing a request keyed by the app's package name
 * through LogoutRequestCallback. LogoutFinishHandler, built with the same fragment and loading
 * dialog, receives the outcome and closes the activity on success.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.module.sdk.style.defaults.common.user.api.LogoutRequestCallback;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public LogoutConfirmListener(UserCenterPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows a loading dialog and requests logout for this package; the handler dismisses it. If
     * queueing throws, the handler gets a failure with no result.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LoadingDialog loadingDialog = new LoadingDialog();
        // The dialog is shown before the request starts so it covers the whole call; the tag is
        // the same one the other account actions use.
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        Activity activity = fragment.requireActivity();
        LogoutFinishHandler callback = new LogoutFinishHandler(fragment, loadingDialog);
        try {
            AccountApi.getUserService(activity.getApplicationContext()).logout(activity.getApplicationContext().getPackageName())
                    .enqueue(new LogoutRequestCallback(activity, callback));
        } catch (Exception e) {
            callback.onLogoutDone(false, null);
        }
    }
}
