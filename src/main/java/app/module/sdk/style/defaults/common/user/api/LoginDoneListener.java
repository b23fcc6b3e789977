package app.module.sdk.style.defaults.common.user.api;

/**
 * Hears a log-in's outcome with the server's LoginResult.
 */
public interface LoginDoneListener {
    void onLoginDone(boolean success, LoginResult result);
}
