/*
 * Receives the login answer started by LoginClickListener, dismisses its loading dialog and
 * decides what comes next. A completed login leaves the screen in the way that the activity's
 * extra_mode chooses. A reply asking for a code switches the fragment into code mode, so the next
 * press of the login button demands a code. A failed request only clears the dialog.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.navigation.Navigation;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

import app.account.callback.LoginCallback;
import app.module.sdk.style.defaults.common.user.api.LoginResult;
import app.ui.main.LoadingDialog;

public final class LoginResultCallback implements LoginCallback {
    public final UserCenterLoginFragment fragment;
    public final LoadingDialog loadingDialog;

    public LoginResultCallback(UserCenterLoginFragment userCenterLoginFragment, LoadingDialog loadingDialog) {
        this.fragment = userCenterLoginFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(boolean success, LoginResult loginResult) {
        loadingDialog.dismiss();
        if (success) {
            if (loginResult.isLoggedIn()) {
                // Mode 2 reports the login back to the caller, mode 3 just closes, others show the personal info.
                int mode = fragment.requireActivity().getIntent().getExtras().getInt("extra_mode", 1);
                if (mode != 2) {
                    if (mode != 3) {
                        Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.action_userCenterLoginFragment_to_userCenterPersonalInfoFragment, null);
                        return;
                    }
                } else {
                    // Modes 2 and 3 both fall through to finish().
                    fragment.requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("extra_is_login", true));
                }
                fragment.requireActivity().finish();
            } else if (loginResult.needsVerifyCode()) {
                fragment.checkPass = false;
                // The code field shows; the password field stays, as login needs it.
                fragment.verifyCodeContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
