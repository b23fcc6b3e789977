/*
 * Runs when the user confirms account deletion: it shows a loading dialog, then queues a delete
 * request keyed by the app's package name. The outcome goes to a DeleteUserHandler built with the
 * same fragment and dialog.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.module.sdk.style.defaults.common.user.api.DeleteRequestCallback;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public DeleteConfirmListener(UserCenterPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        Activity activity = fragment.requireActivity();
        DeleteUserHandler callback = new DeleteUserHandler(fragment, loadingDialog);
        try {
            AccountApi.getUserService(activity.getApplicationContext()).delete(activity.getApplicationContext().getPackageName())
                    .enqueue(new DeleteRequestCallback(activity, callback));
        } catch (Exception e) {
            // If building or queueing the request throws, the handler is told of a failure with no
            // result, so it still receives an outcome even though no request went out.
            callback.onDeleteDone(false, null);
        }
    }
}
