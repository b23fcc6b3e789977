/*
 * Applies a fetched remote config on the UI thread, then tells the waiting loading screen what to
 * do next. A non-empty body is parsed as a JSON object: each key is stored as a string in the
 * "remote_config" preferences, followed by how many keys were stored. The status code then picks
 * the outcome. 200 continues loading. 404 sends a report and still continues. Any other code,
 * including the -1 that FetchConfigThread uses for failures, shows a blocking network-error dialog
 * and does not call the load callback.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.device.DeviceUtils;
import app.ui.api.RemoteApi;
import app.ui.api.RemoteApiConfig;
import app.ui.api.ResponseHandler;
import app.ui.main.CancelDownloadListener;
import app.ui.main.LoadingCallbackWrapper;
import app.ui.main.OpenSettingsListener;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

import painting.editor.EditorUtils;

/**
 * Built by ConfigResultCallback and posted with Activity.runOnUiThread, so run() executes on the
 * main thread where the dialog and fragment calls are allowed.
 */
public final class ApplyConfigTask implements Runnable {
    public final ConfigManager owner;
    public final String body;
    public final ConfigManager.UpdateCallback callback;
    public final int statusCode;

    @Override // java.lang.Runnable
    public final void run() {
        ConfigManager configManager = this.owner;
        String str = this.body;
        ConfigManager.UpdateCallback updateCallback = this.callback;
        int code = this.statusCode;
        Objects.requireNonNull(configManager);
        // FetchConfigThread passes a non-empty body only with a 200 response, so a failed or 404
        // fetch leaves the stored config untouched.
        if (!TextUtils.isEmpty(str)) {
            // Writes go into one editor and are committed together by apply(), which returns at
            // once and persists in the background.
            SharedPreferences.Editor edit = configManager.context.getApplicationContext().getSharedPreferences(ConfigManager.CONFIG_PREF_NAME, Context.MODE_PRIVATE).edit();
            int count = 0;
            try {
                // If the JSON is malformed, or a value lookup fails partway through, the keys
                // already put are still applied and count holds how many got in; an unparsable
                // body gives a count of 0.
                JSONObject json = new JSONObject(str);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    edit.putString(key, json.getString(key));
                    count++;
                }
            } catch (Exception ignored) {
            }
            // The count is written even when parsing failed. Readers can see how many entries the
            // last applied fetch produced, without scanning the keys.
            edit.putInt(ConfigManager.KEY_PARAM_COUNT, count);
            edit.apply();
        }
        // A null callback (ConfigManager.update without a callback) means only the preferences are
        // updated and no UI reacts.
        if (updateCallback != null) {
            LoadingCallbackWrapper loadingCallbackWrapper = (LoadingCallbackWrapper) updateCallback;
            StartLoadingFragment startLoadingFragment = loadingCallbackWrapper.fragment;
            StartLoadingFragment.LoadCallback loadCallback = loadingCallbackWrapper.loadCallback;
            Objects.requireNonNull(startLoadingFragment);
            if (code != HttpURLConnection.HTTP_OK) {
                // 404 is treated as "no config published for this version", not as a connectivity
                // problem, so it is reported instead of shown to the user.
                if (code != HttpURLConnection.HTTP_NOT_FOUND) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(startLoadingFragment.requireActivity());
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage(R.string.smartapp_default_style_network_error_connect_failed);
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new CancelDownloadListener(loadCallback));
                    dialogBuilder.setPositiveButton(R.string.smartapp_default_style_network_error_btn_open_settings, new OpenSettingsListener(startLoadingFragment));
                    // Returning here skips loadCallback.onResult, so loading stays paused until
                    // the user picks Cancel or Open Settings.
                    dialogBuilder.create().show();
                    return;
                }
                Context requireContext = startLoadingFragment.requireContext();
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                retrofitBuilder.addConverterFactory(converterFactory);
                retrofitBuilder.baseUrl(RemoteApiConfig.INSTANCE.baseUrl);
                RemoteApi remoteApi = retrofitBuilder.build().create(RemoteApi.class);
                // The report call is queued asynchronously, and any exception while building it is
                // swallowed, so a failed report never blocks loading from continuing.
                try {
                    RemoteApiConfig config = RemoteApiConfig.INSTANCE;
                    remoteApi.report(config.appId, config.appKey, requireContext.getPackageName(), RemoteApiConfig.INSTANCE.platform, String.valueOf(EditorUtils.getVersionCode(requireContext)), DeviceUtils.getDeviceId(requireContext)).enqueue(new ResponseHandler(null));
                } catch (Exception ignored) {
                }
            }
            // Reached for 200 and for 404; both let the loading screen proceed with whatever
            // config is stored.
            loadCallback.onResult(true);
        }
    }

    public ApplyConfigTask(ConfigManager configManager, String str, ConfigManager.UpdateCallback updateCallback, int code) {
        this.owner = configManager;
        this.body = str;
        this.callback = updateCallback;
        this.statusCode = code;
    }
}
