package app.ui.main;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.DeviceUtils;
import app.info.AppInfo;
import app.ui.base.FeedbackApi;
import app.ui.base.FeedbackCallback;
import app.ui.base.RemoteApiConfig;

import com.dalreno.paint.R;

import painting.editor.EditorUtils;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackFragment feedbackFragment;
    public final View view;

    public FeedbackSubmitListener(FeedbackFragment feedbackFragment, View view) {

        this.feedbackFragment = feedbackFragment;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        FeedbackFragment feedbackFragment = this.feedbackFragment;
        View view = this.view;

        // Spaces are removed before the empty check, so input of only spaces counts as empty. The
        // text is sent without spaces: "a b" becomes "ab".
        String content = ((TextView) view.findViewById(R.id.description)).getText().toString()
                .replace(" ", "");
        boolean shouldInput = TextUtils.isEmpty(content);
        // Empty input shows a prompt and sends nothing.
        if (shouldInput) {
            AlertDialog.Builder builder = new AlertDialog.Builder(feedbackFragment.requireActivity());
            builder.a_5.f =
                    feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_please_input);
            builder.d(android.R.string.ok, NoOpClickListener.INSTANCE);
            builder.a().show();
            return;
        }

        // Contact is sent as typed and may be empty.
        String contact = ((TextView) view.findViewById(R.id.contact)).getText().toString();

        Context context = feedbackFragment.requireContext();
        FeedbackResultCallback resultCallback = new FeedbackResultCallback(feedbackFragment);

        AppInfo.Details appInfo = AppInfo.get();
        g.v.b_2 retrofitBuilder = new g.v.b_2();
        retrofitBuilder.d.add(g.a0.a.a_2.c());
        retrofitBuilder.a(RemoteApiConfig.config.baseUrl);
        FeedbackApi service = retrofitBuilder.b().b(FeedbackApi.class);

        // Any exception while building or sending the request is reported as a failed send.
        try {
            String packageName = context.getPackageName();
            String versionName = EditorUtils.getVersionName(context);
            String deviceId = DeviceUtils.getDeviceId(context);
            String model = Build.MODEL;
            if (model != null) {
                // All whitespace is removed, so "A B 1" becomes "AB1". A null model is sent as an
                // empty string.
                model = model.trim().replaceAll("\\s*", "");
            } else {
                model = "";
            }
            service
                    .submitFeedback(
                            packageName, versionName,
                            content, contact, deviceId, model,
                            appInfo.osInfo, appInfo.deviceInfo, "Android")
                    .U(new FeedbackCallback(resultCallback));

        } catch (Exception e) {
            resultCallback.onResult(false);
        }
    }
}
