/*
 * Downloads one config file over HttpURLConnection on its own background thread and reports a
 * status code and body to ConfigResultCallback. Every failure path ends in exactly one callback
 * with -1 and an empty body, and a non-200 response is also reported with an empty body. The body
 * is read only for 200.
 */
package app.config;

import android.os.Process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FetchConfigThread extends Thread {
    public final String url;
    public final ResponseCallback callback;

    public FetchConfigThread(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        super.run();
        // Background priority keeps the fetch below UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // With no callback nobody could receive the result, so no connection is opened at all.
        if (this.callback == null) {
            return;
        }
        // -1 stays the code whenever no HTTP status could be obtained, which ApplyConfigTask
        // treats as a connection failure.
        int responseCode = -1;
        String str = "";
        URL address;
        try {
            address = new URL(this.url);
        } catch (MalformedURLException ignored) {
            ((ConfigResultCallback) this.callback).onResponse(responseCode, str);
            return;
        }
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) address.openConnection();
        } catch (IOException ignored) {
            ((ConfigResultCallback) this.callback).onResponse(responseCode, str);
            return;
        }
        connection.setRequestProperty("Keep-Alive", "300");
        connection.setRequestProperty("Connection", "keep-alive");
        // Connecting and reading each wait up to 20 seconds before failing.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        try {
            connection.connect();
        } catch (Exception ignored) {
            ((ConfigResultCallback) this.callback).onResponse(responseCode, str);
            return;
        }
        try {
            // If the status cannot be read, the code stays -1 and the body is neither read nor
            // returned.
            responseCode = connection.getResponseCode();
        } catch (IOException ignored) {
        }
        String responseString = str;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                StringBuilder builder = new StringBuilder();

                String line;
                // readLine drops line terminators, so each line gets a '\n' back; the result
                // always ends with a newline, for example "{}\n" for a one-line body.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }

                responseString = builder.toString();
            } catch (Exception ignored) {
                // A body cut short is a failed fetch, not an empty config.
                responseCode = -1;
            }
        }

        // The connection is closed before the callback, so the callback works only with the
        // already-read string.
        connection.disconnect();
        ((ConfigResultCallback) this.callback).onResponse(responseCode, responseString);
    }

    public interface ResponseCallback {
    }
}
