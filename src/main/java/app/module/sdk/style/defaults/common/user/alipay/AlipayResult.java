/*
 * Copies three keys from the pay SDK's result map. A null map leaves all three fields null, and
 * toString joins them into one line.
 */
package app.module.sdk.style.defaults.common.user.alipay;

import java.util.Map;

/** Alipay's answer from PayTask.payV2: resultStatus ("9000" = paid), result and memo. */
public class AlipayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
