/*
 * Hears the outcome of an account check; result is null when the request failed outright.
 */
package app.account.callback;

public interface AccountCheckCallback {
    void onResult(boolean success, AccountCheckResult result);
}
