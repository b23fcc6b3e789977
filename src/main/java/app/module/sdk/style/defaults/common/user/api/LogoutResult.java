package app.module.sdk.style.defaults.common.user.api;

/**
 * Reply to logout, with no fields beyond code and message.
 */
public class LogoutResult extends ApiResult {
}
