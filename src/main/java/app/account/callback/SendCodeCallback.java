/*
 * Hears whether a verify-code request succeeded, with the server's SendCodeResult.
 */
package app.account.callback;

public interface SendCodeCallback {
    void onResult(boolean success, SendCodeResult result);
}
