/*
 * Handles the WeChat log-in button: no request goes out until the privacy checkbox is ticked, and
 * a short toast explains any tap that did nothing.
 */
package lib.smart.module.app.style.defaults.user.listener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

import app.module.sdk.wechat.WeChatSdk;

/**
 * With the agreement ticked, asks WeChat to sign the user in; WeChat answers through WXEntryActivity with a code
 * that the fragment's receiver logs in with.
 */
public final class WeChatLoginClickListener implements View.OnClickListener {
    public final UserCenterWeChatLoginFragment fragment;
    public final CheckBox privacyCheck;

    public WeChatLoginClickListener(UserCenterWeChatLoginFragment fragment, CheckBox privacyCheck) {
        this.fragment = fragment;
        this.privacyCheck = privacyCheck;
    }

    @Override
    public final void onClick(View view) {
        // The checkbox is read at the moment of the tap; unticked, no request is sent at all.
        if (!privacyCheck.isChecked()) {
            Toast.makeText(fragment.requireContext(), R.string.smartapp_default_style_user_center_register_error_privacy,
                    Toast.LENGTH_SHORT).show();
        } else if (!WeChatSdk.sendAuthRequest(fragment.requireContext())) {
            Toast.makeText(fragment.requireContext(), R.string.smartapp_default_style_wechat_not_installed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
