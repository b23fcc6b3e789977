/*
 * Full-screen dialog that asks the user to pay, with its title, message, button labels and
 * optional warning taken from a JSON config. The text is looked up by payPosition from three
 * sources in turn: the online config string, then a bundled asset file, then built-in string
 * resources. A listener has to be set before the view is created, or the dialog dismisses itself
 * at once. Button clicks go to PayConfirmClickListener and PayCancelClickListener, and payLauncher
 * connects a PayContract launch to PayLauncherCallback.
 */
package app.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import app.util.AssetJsonLoader;
import app.config.ConfigManager;
import app.ui.main.pay.contract.PayContract;

import com.dalreno.paint.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayDialogFragment extends DialogFragment {
    /**
     * A plain field that is not part of saved state, so a fragment re-created by the system starts
     * with null here and closes itself in onViewCreated.
     */
    public PayDialogFragment.PayDialogListener listener = null;

    /**
     * 当前的position，用于匹配配置中position_list里的position。
     */
    public String payPosition = "reward_default";

    /**
     * A field initializer runs while the fragment is being constructed, which meets the rule that
     * registerForActivityResult be called before the fragment starts; registering later throws.
     */
    public final ActivityResultLauncher<String> payLauncher =
            registerForActivityResult(new PayContract(), new PayLauncherCallback(this));

    public PayDialogFragment() {
        super(R.layout.dialog_smartapp_defaultstyle_pay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dismiss here goes through the override below, so it does not throw even if state has
        // already been saved.
        if (listener == null) {
            dismiss();
            return;
        }

        Context context = requireContext();
        PayDialogText data;

        // 在线配置
        String json = ConfigManager.getString(context, "request_vip_permission_config");
        // The price is passed as an empty string, so any @price placeholder is removed rather than
        // filled: "Pay @price now" becomes "Pay  now".
        data = parsePayText(json, "");
        if (data != null) {
            // 成功获取在线配置
        } else {

            // 本地配置
            boolean local = AssetJsonLoader.exists(context, "request_vip_permission.json");
            // The asset is read only if it exists; if it is absent or yields no entry, data stays
            // null and the built-in text is used.
            if (local) {
                json = AssetJsonLoader.readText(context, "request_vip_permission.json");
                data = parsePayText(json, "");
            }

            if (data != null) {
                // 成功获取本地配置
            } else {

                // 使用默认文本
                data = defaultPayText(context);
            }
        }

        ((TextView) view.findViewById(R.id.title))
                .setText(data.title);

        ((TextView) view.findViewById(R.id.message))
                .setText(data.message);

        ((Button) view.findViewById(R.id.btn_yes))
                .setText(data.payText);

        ((Button) view.findViewById(R.id.btn_no))
                .setText(data.cancelText);

        // The warning view is only switched to visible when there is warning text; with the
        // built-in text, or a config entry without "warning", it keeps the visibility set in the
        // layout.
        if (!TextUtils.isEmpty(data.warning)) {
            ((TextView) view.findViewById(R.id.warning)).setText(data.warning);
            view.findViewById(R.id.warning).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.btn_yes).setOnClickListener(new PayConfirmClickListener(this));
        view.findViewById(R.id.btn_no).setOnClickListener(new PayCancelClickListener(this));
    }

    /**
     * Builds the fallback text from string resources, using the platform cancel label for the
     * cancel button and an empty warning, so this path never reveals the warning view.
     */
    public final PayDialogText defaultPayText(Context context) {
        PayDialogText data = new PayDialogText();

        data.title = context.getString(R.string.smartapp_default_style_pay_title);
        data.message = context.getString(R.string.smartapp_default_style_pay_message);
        data.warning = "";
        data.cancelText = context.getString(android.R.string.cancel);
        data.payText = context.getString(R.string.smartapp_default_style_pay_btn_pay);

        return data;
    }

    /**
     * Returns null for empty input, JSON without position_list, no entry whose position equals
     * payPosition, a matching entry without pay_dialog, or any parse error; null makes the caller
     * try the next source. Only the first matching entry counts: if payPosition is
     * "reward_default" and the second entry has that position and a pay_dialog object, the text
     * comes from that entry.
     */
    public final PayDialogText parsePayText(String json, String price) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject root = new JSONObject(json);

            if (root.has("position_list")) {
                JSONArray list = root.getJSONArray("position_list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject iter = list.getJSONObject(i);
                    // An entry without a position key makes getString throw, which ends the whole
                    // search through the catch below.
                    if (iter.getString("position").equals(payPosition)) {
                        if (iter.has("pay_dialog")) {
                            JSONObject position = iter.getJSONObject("pay_dialog");
                            PayDialogText data = new PayDialogText();

                            // The title, message, button_cancel and button_pay keys are required;
                            // if one is missing, getString throws and the method returns null.
                            data.title = position.getString("title").replace("@price", price);
                            data.message = position.getString("message").replace("@price", price);
                            data.cancelText = position.getString("button_cancel").replace("@price", price);
                            data.payText = position.getString("button_pay").replace("@price", price);
                            if (position.has("warning")) {
                                // The warning is optional and is copied without @price
                                // substitution; when absent the field stays null, which the
                                // caller's isEmpty check treats like empty.
                                data.warning = position.getString("warning");
                            }

                            return data;
                        }
                        else return null;
                    }
                }
                return null;
            }

        } catch (Exception e) {
            // Parse errors are logged under the PayDialog tag and then fall through to the null
            // return.
            Log.e("PayDialog", "parseDialogText failed", e);
        }
        return null;
    }

    /**
     * Marker listener type with no methods; onViewCreated only checks that one has been set.
     */
    public interface PayDialogListener {}

    @Override
    public void dismiss() {
        // Routing dismiss through dismissAllowingStateLoss keeps a close after the host has saved
        // its state from throwing an IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not being shown as a dialog, so the window
        // setup is skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // A match-parent window with a transparent background lets the layout draw its own
            // full-screen backdrop in place of the default dialog window background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class PayDialogText {
        public String title;
        public String message;
        public String cancelText;
        public String payText;
        public String warning;

        /**
         * The private constructor means only PayDialogFragment creates instances, and every field
         * stays null until it is assigned.
         */
        private PayDialogText() {}
    }
}
