/*
 * Finishes one WeChat log-in attempt for one code once the server has answered.
 */
package lib.smart.module.app.style.defaults.user.listener;

import android.app.Activity;
import android.content.Intent;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

import app.account.callback.LoginCallback;
import app.module.sdk.style.defaults.common.user.api.LoginResult;
import app.ui.main.LoadingDialog;

/**
 * The server's answer to a WeChat log-in: the code counts as handled, and a logged-in user leaves the screen with
 * the log-in as its result.
 */
public final class WeChatLoginResultCallback implements LoginCallback {
    public final UserCenterWeChatLoginFragment fragment;
    public final LoadingDialog loadingDialog;
    public final String code;

    public WeChatLoginResultCallback(UserCenterWeChatLoginFragment fragment, LoadingDialog loadingDialog, String code) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.code = code;
    }

    @Override
    public final void onResult(boolean success, LoginResult result) {
        // The loading dialog is dismissed first, on success and failure alike, so it never stays
        // up after an answer.
        loadingDialog.dismiss();
        // handledLoginCodes is static, so every fragment instance sees the code as used; it is
        // recorded even when the log-in failed.
        UserCenterWeChatLoginFragment.handledLoginCodes.add(code);
        // On failure, or a result that is not logged in, the screen stays open and the user can
        // try again.
        if (success && result.isLoggedIn()) {
            Activity activity = fragment.requireActivity();
            // RESULT_OK with extra_is_login set to true is only returned for a logged-in result.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_is_login", true));
            activity.finish();
        }
    }
}
