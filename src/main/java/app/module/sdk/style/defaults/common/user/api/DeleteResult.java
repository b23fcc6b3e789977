/*
 * Reply with no fields beyond code and message, used by delete and checkPayResult.
 */
package app.module.sdk.style.defaults.common.user.api;

public class DeleteResult extends ApiResult {
}
