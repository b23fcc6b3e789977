/*
 * Receives the fetch result on the worker thread and posts it to the owning activity's UI thread
 * as an ApplyConfigTask, carrying the status code and body through unchanged.
 */
package app.config;

public final class ConfigResultCallback implements FetchConfigThread.ResponseCallback {
    public final ConfigManager owner;
    public final ConfigManager.UpdateCallback callback;

    public final void onResponse(int statusCode, String body) {
        ConfigManager configManager = this.owner;
        this.owner.activity.runOnUiThread(new ApplyConfigTask(configManager, body, this.callback, statusCode));
    }

    public ConfigResultCallback(ConfigManager configManager, ConfigManager.UpdateCallback updateCallback) {
        this.owner = configManager;
        this.callback = updateCallback;
    }
}
