/*
 * Handles the outcome of the pay-result check that PayResultHandler queues. A failure dismisses
 * the loading dialog; a success sets the fragment's pendingCode to 4 and refreshes user info,
 * passing the still-shown dialog on to VipRefreshCallback.
 */
package app.vip.ui;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.module.sdk.style.defaults.common.user.api.ActionDoneListener;
import app.module.sdk.style.defaults.common.user.api.DeleteResult;

public final class DeleteDoneCallback implements ActionDoneListener {
    public final VipCenterFragment fragment;
    public final LoadingDialog loadingDialog;

    public DeleteDoneCallback(VipCenterFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onActionDone(boolean result, DeleteResult loginResult) {
        if (!result) {
            loadingDialog.dismiss();
        } else {
            fragment.pendingCode = 4L;
            AccountApi.refreshUserInfo(fragment.requireActivity(), new VipRefreshCallback(fragment, loadingDialog));
        }
    }
}
