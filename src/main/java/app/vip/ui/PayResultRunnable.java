/*
 * Delivers a finished payment result to a PayResultCallback on the UI thread, where PayRunnable
 * posts it. A success status passes the whole result as text. Any other status, null included
 * because TextUtils.equals treats null as unequal, passes only the memo as a failure message. With
 * no callback the result is dropped.
 */
package app.vip.ui;

import android.text.TextUtils;

import app.module.sdk.style.defaults.common.user.alipay.AlipayResult;

public final class PayResultRunnable implements Runnable {
    public final String resultStatus;
    public final VipCenterFragment.PayResultCallback callback;
    public final AlipayResult alipayResult;

    public PayResultRunnable(String resultStatus, VipCenterFragment.PayResultCallback callback, AlipayResult alipayResult) {
        this.resultStatus = resultStatus;
        this.callback = callback;
        this.alipayResult = alipayResult;
    }

    @Override
    public final void run() {
        int m = VipCenterFragment.defaultCode;
        // "9000" is the Alipay success status
        if (TextUtils.equals(resultStatus, "9000")) {
            if (callback == null) {
                return;
            }
            callback.onPayResult(true, alipayResult.toString());
            return;
        }
        VipCenterFragment.PayResultCallback callback2 = callback;
        if (callback2 == null) {
            return;
        }
        callback2.onPayResult(false, alipayResult.memo);
    }
}
