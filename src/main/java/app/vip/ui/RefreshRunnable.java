/*
 * Re-fetches user info for the VIP screen and hands the given loading dialog to
 * VipRefreshCallback. This is the same refresh a successful DeleteDoneCallback runs, but it does
 * not touch pendingCode.
 */
package app.vip.ui;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;

public final class RefreshRunnable implements Runnable {
    public final VipCenterFragment fragment;
    public final LoadingDialog loadingDialog;

    public RefreshRunnable(VipCenterFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void run() {
        AccountApi.refreshUserInfo(fragment.requireActivity(), new VipRefreshCallback(fragment, loadingDialog));
    }
}
