/*
 * Hears a password-reset step's outcome, as RequestCallback forwards it from ApiCallback.
 */
package app.account.callback;

public interface ResetStepCallback {
    void onResult(boolean success, ResetStepResult result);
}
