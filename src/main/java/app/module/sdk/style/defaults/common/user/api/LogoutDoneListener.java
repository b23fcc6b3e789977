package app.module.sdk.style.defaults.common.user.api;

/**
 * Hears a logout's outcome with the server's LogoutResult.
 */
public interface LogoutDoneListener {
    void onLogoutDone(boolean success, LogoutResult result);
}
