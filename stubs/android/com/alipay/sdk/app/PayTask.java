package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the Alipay SDK's PayTask: nothing is paid. payV2 answers resultStatus "4000" (order not paid),
 * never Alipay's "9000" (paid).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showPayLoading are ignored, unlike Alipay's payV2, which sends the order and
     * shows its own pay screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝不可用（替身）：未支付");
        result.put("result", "");
        return result;
    }
}
