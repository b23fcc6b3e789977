/*
 * Retrofit callback that turns a request's outcome into one boolean. A received response reports
 * its success status, and a transport failure reports false.
 */
package app.ui.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells its listener, if any, whether a request got a 2xx answer.
 */
public final class ResponseHandler implements Callback<ResponseBody> {
    public final Listener listener;

    public ResponseHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null listener is allowed. The outcome is then dropped.
        if (listener != null) {
            listener.onResult(response.isSuccessful());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null) {
            // Network or conversion errors arrive here and always count as failure.
            listener.onResult(false);
        }
    }

    public interface Listener {
        void onResult(boolean success);
    }
}
