/*
 * Decides after each user-info refresh whether to poll again or finish, using the fragment's
 * pendingCode as the retry budget.
 */
package app.vip.ui;

import android.os.Handler;
import android.os.Looper;

import app.module.sdk.style.defaults.common.user.api.LoginDoneListener;
import app.module.sdk.style.defaults.common.user.api.LoginResult;
import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;

/**
 * After a payment the server may take a moment to grant VIP: while the user is not VIP and pendingCode tries
 * remain, the user info is fetched again 2 s later (RefreshRunnable); then the loading dialog closes and the
 * state is shown.
 */
public final class VipRefreshCallback implements LoginDoneListener {
    public final VipCenterFragment fragment;
    public final LoadingDialog loadingDialog;

    public VipRefreshCallback(VipCenterFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onLoginDone(boolean result, LoginResult loginResult) {
        if (!AccountApi.isVip(fragment.requireContext()) && fragment.pendingCode > 0) {
            // Counting down bounds the polling: with pendingCode 3 and VIP never granted, three
            // more fetches are scheduled, then the dialog closes.
            fragment.pendingCode--;
            // The main looper makes the retry run on the UI thread, and 2000 ms is the wait
            // between fetches.
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(fragment, loadingDialog), 2000L);
            return;
        }
        // Reached once VIP shows or the tries run out, whatever result the fetch reported.
        loadingDialog.dismiss();
        fragment.refreshVipState();
    }
}
