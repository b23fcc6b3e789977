/*
 * Reads and refreshes an app-wide key/value config kept in the "remote_config" shared preferences.
 * update() builds a per-package, per-version JSON URL and fetches it on a FetchConfigThread.
 * ConfigResultCallback then posts the result to this activity's UI thread, where ApplyConfigTask
 * stores it.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class ConfigManager {
    public static final String KEY_PARAM_COUNT = "param_count";
    static final String CONFIG_PREF_NAME = "remote_config";

    public final Activity activity;
    /**
     * The application context is kept so preference access outlives the activity; the activity
     * itself is only used to post work to its UI thread.
     */
    public final Context context;

    public ConfigManager(Activity activity) {
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
    }

    public static String getString(Context context, String key) {
        String config = context.getApplicationContext().getSharedPreferences(CONFIG_PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
        // A missing key and an empty stored value both come back as null.
        return TextUtils.isEmpty(config) ? null : config;
    }

    /**
     * True even when the stored value is empty, unlike getString.
     */
    public static boolean contains(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences(CONFIG_PREF_NAME, Context.MODE_PRIVATE).contains(key);
    }

    public void update(String path, String configName, int version) {
        update(path, configName, version, null);
    }

    public void update(String path, String configName, int version, ConfigManager.UpdateCallback callback) {
        String str = "%s/%s/%s_%d.json";
        Locale locale = Locale.US;
        Object[] args = new Object[]{path, this.context.getPackageName(), configName, version};
        FetchConfigThread thread = new FetchConfigThread(String.format(locale, str, args), new ConfigResultCallback(this, callback));
        thread.start();
    }

    public interface UpdateCallback {
    }
}
