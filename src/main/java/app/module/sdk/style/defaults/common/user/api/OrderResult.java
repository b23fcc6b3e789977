/*
 * Reply to createOrder: ApiResult's code and message plus the order to pay.
 */
package app.module.sdk.style.defaults.common.user.api;

public class OrderResult extends ApiResult {
    /** What the pay SDK is given: Alipay's order string. */
    public String order;
}
