/*
 * Runs the payment SDK's payV2 for one order string and wraps the raw result in AlipayResult. It
 * then posts the status and the result to PayResultRunnable with runOnUiThread, because
 * PayResultHandler goes on to show dialogs.
 */
package app.vip.ui;

import com.alipay.sdk.app.PayTask;

import app.module.sdk.style.defaults.common.user.alipay.AlipayResult;

public final class PayRunnable implements Runnable {
    public final VipCenterFragment fragment;
    public final String payOrder;
    public final VipCenterFragment.PayResultCallback callback;

    public PayRunnable(VipCenterFragment fragment, String payOrder, VipCenterFragment.PayResultCallback callback) {
        this.fragment = fragment;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // requireActivity is called again after payV2 returns and throws if the fragment was
        // detached in the meantime.
        AlipayResult alipayResult = new AlipayResult(new PayTask(fragment.requireActivity()).payV2(payOrder, true));
        String resultStatus = alipayResult.resultStatus;
        fragment.requireActivity().runOnUiThread(new PayResultRunnable(resultStatus, callback, alipayResult));
    }
}
