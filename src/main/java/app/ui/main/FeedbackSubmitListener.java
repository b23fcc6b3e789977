/*
 * Handles the feedback form's send button: it checks the description, builds a Retrofit client for
 * the feedback service from the remote API base URL, and enqueues one asynchronous submit call
 * with the text, contact, app and device details. The outcome reaches FeedbackResultCallback
 * through the FeedbackCallback wrapper when the call ends, or directly as false when preparing the
 * call throws.
 */
package app.ui.main;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.DeviceUtils;
import app.lib.module.core.AppInfo;
import app.ui.api.RemoteApiConfig;
import app.ui.base.FeedbackApi;
import app.ui.base.FeedbackCallback;

import com.dalreno.paint.R;

import painting.editor.EditorUtils;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackFragment feedbackFragment;
    public final View view;

    public FeedbackSubmitListener(FeedbackFragment feedbackFragment, View view) {

        this.feedbackFragment = feedbackFragment;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        // Spaces are removed for the empty check, so input of only spaces counts as empty. The
        // text is sent as typed.
        String content = ((TextView) view.findViewById(R.id.description)).getText().toString();
        // Only the space character is stripped, so a description made only of tabs or newlines
        // passes the check and is sent.
        boolean shouldInput = TextUtils.isEmpty(content.replace(" ", ""));
        if (shouldInput) {
            AlertDialog.Builder builder = new AlertDialog.Builder(feedbackFragment.requireActivity());
            builder.setMessage(
                    feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_please_input));
            // The prompt's OK button does nothing beyond closing the alert, and the early return
            // keeps any request from being built.
            builder.setPositiveButton(android.R.string.ok, NoOpClickListener.INSTANCE);
            builder.create().show();
            return;
        }

        // The contact field is not checked; an empty string is sent as it is.
        String contact = ((TextView) view.findViewById(R.id.contact)).getText().toString();

        Context context = feedbackFragment.requireContext();
        FeedbackResultCallback resultCallback = new FeedbackResultCallback(feedbackFragment);

        AppInfo.Details appInfo = AppInfo.get();
        // A new Retrofit instance and service proxy are built on every click, with Gson decoding
        // responses. These steps sit outside the try, so only failures from the data gathering and
        // enqueue below become a failed result.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(RemoteApiConfig.INSTANCE.baseUrl);
        FeedbackApi service = retrofitBuilder.build().create(FeedbackApi.class);

        try {
            String packageName = context.getPackageName();
            String versionName = EditorUtils.getVersionName(context);
            String deviceId = DeviceUtils.getDeviceId(context);
            String model = Build.MODEL;
            if (model != null) {
                // The \s* pattern removes every run of whitespace, so a model string such as "AB
                // 12 C" is sent as "AB12C".
                model = model.trim().replaceAll("\\s*", "");
            } else {
                // A missing model is sent as an empty string, not null.
                model = "";
            }
            // All nine arguments are strings, so the compiler cannot catch a swap; their order
            // must match the parameters of FeedbackApi.submitFeedback, and the last one is a fixed
            // platform label.
            service
                    .submitFeedback(
                            packageName, versionName,
                            content, contact, deviceId, model,
                            appInfo.osInfo, appInfo.deviceInfo, "Android")
                    .enqueue(new FeedbackCallback(resultCallback));

        } catch (Exception e) {
            // An exception while gathering device data or enqueueing shows the failure alert at
            // once, during this click, instead of after a network reply.
            resultCallback.onResult(false);
        }
    }
}
