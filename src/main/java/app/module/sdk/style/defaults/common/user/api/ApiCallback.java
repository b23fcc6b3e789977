/*
 * The base of every account request's Retrofit callback. Both Retrofit paths end in exactly one
 * onDone call. A reply with HTTP success, a body and code 0 is true; everything else is false.
 */
package app.module.sdk.style.defaults.common.user.api;

import android.app.Activity;
import android.widget.Toast;

import com.dalreno.paint.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a request's reply into success (code 0) or failure; a failure shows the server's message (or a network
 * error) as a toast before the listener hears of it.
 */
public abstract class ApiCallback<T extends ApiResult> implements Callback<T> {
    public final Activity activity;

    protected ApiCallback(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onDone(boolean success, T result);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // An HTTP error, a missing body or a non-zero code all count as failure. The body is still
        // passed on, so onDone may get a result carrying the error code, or null.
        boolean success = response.isSuccessful() && body != null && body.code == 0;
        if (!success) {
            // The server's message wins when present; otherwise a generic string is shown.
            showFailure(body != null && body.message != null ? body.message
                    : activity.getString(R.string.smartapp_default_style_request_failed));
        }
        onDone(success, body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network errors and unreadable replies land here, and onDone then gets null.
        showFailure(activity.getString(R.string.smartapp_default_style_request_failed));
        onDone(false, null);
    }

    private void showFailure(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
