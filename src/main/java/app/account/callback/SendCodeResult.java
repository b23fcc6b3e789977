/*
 * Reply to sendCode, with no fields beyond ApiResult's code and message.
 */
package app.account.callback;

import app.module.sdk.style.defaults.common.user.api.ApiResult;

public class SendCodeResult extends ApiResult {
}
