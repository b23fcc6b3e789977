/*
 * Hears an action's outcome. PayRequestCallback delivers its DeleteResult replies here.
 */
package app.module.sdk.style.defaults.common.user.api;

public interface ActionDoneListener {
    void onActionDone(boolean success, DeleteResult result);
}
