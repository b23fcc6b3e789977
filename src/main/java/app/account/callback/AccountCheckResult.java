/*
 * The server's answer to the phone-number check, on top of ApiResult's code and message.
 */
package app.account.callback;

import app.module.sdk.style.defaults.common.user.api.ApiResult;

public class AccountCheckResult extends ApiResult {
    /** 1: the phone number has an account. */
    public int registered;
    /** 1: the password alone signs in, no verify code needed. */
    public int checkPass;
}
