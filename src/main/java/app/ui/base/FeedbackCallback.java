/*
 * Retrofit callback for a feedback send. It reduces the outcome to success or failure and posts
 * that to the listener on the main looper.
 */
package app.ui.base;

import android.os.Handler;
import android.os.Looper;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A feedback send succeeded when the server answered 2xx. The result goes to the listener on the main thread,
 * since it shows a dialog.
 */
public final class FeedbackCallback implements Callback<ResponseBody> {
    public final FeedbackResultListener listener;

    public FeedbackCallback(FeedbackResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        deliver(response.isSuccessful());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        deliver(false);
    }

    private void deliver(boolean success) {
        // Because the result is posted rather than called directly, the listener runs on a later
        // main-loop turn even when Retrofit already calls back on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(success));
    }
}
