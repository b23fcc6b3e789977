/*
 * Adds the account fields to ApiResult's code and message. status says what the reply means and is
 * read through the two helpers.
 */
package app.module.sdk.style.defaults.common.user.api;

/**
 * The user's account as the server answers it after a log-in, a registration or a user-info request.
 */
public class LoginResult extends ApiResult {
    public static final int STATUS_LOGGED_IN = 1;
    public static final int STATUS_NEEDS_VERIFY_CODE = 2;

    /**
     * Any status other than 1 or 2, 0 included, makes both helpers false.
     */
    public int status;
    public String token;
    public String phone;
    public long createTimestamp;
    /** End of the VIP time, epoch ms; 0 for none. */
    public long expireTime;

    public boolean isLoggedIn() {
        return status == STATUS_LOGGED_IN;
    }

    public boolean needsVerifyCode() {
        return status == STATUS_NEEDS_VERIFY_CODE;
    }
}
