/*
 * On each broadcast, shows a loading dialog on the VIP center fragment, sets the fragment's
 * pendingCode and asks AccountApi to refresh the user info through a VipRefreshCallback.
 */
package app.vip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;

public class ResendCodeReceiver extends BroadcastReceiver {

    public final VipCenterFragment fragment;

    public ResendCodeReceiver(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoadingDialog loading = new LoadingDialog();
        // The child fragment manager and requireActivity both need the fragment to be attached
        // when the broadcast arrives.
        loading.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");

        fragment.pendingCode = 4L;
        AccountApi.refreshUserInfo(fragment.requireActivity(),
                new VipRefreshCallback(fragment, loading));
    }
}
