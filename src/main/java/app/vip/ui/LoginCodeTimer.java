/*
 * Counts down on the login screen's get-code button after a code is sent. Each tick shows the
 * seconds left in gray. The finish re-enables the button and restores its label and the theme's
 * primary color. Both callbacks first check that the fragment still has a context and leave the
 * views alone once it is detached.
 */
package app.vip.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

public class LoginCodeTimer extends CountDownTimer {

    public final UserCenterLoginFragment loginFragment;

    public LoginCodeTimer(UserCenterLoginFragment loginFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginFragment = loginFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A detached fragment has no context, so the timer cancels itself here instead of calling
        // getString on it, and onFinish then never runs.
        if (loginFragment.getContext() == null) {
            cancel();
            return;
        }
        // Integer division truncates: 89500 ms left shows as 89, and 999 ms shows as 0.
        String hintText = loginFragment.getString(
                R.string.smartapp_default_style_user_center_register_wait_next_verify_code,
                millisUntilFinished / 1000);
        loginFragment.getSmsButton.setText(hintText);
        loginFragment.getSmsButton.setTextColor(loginFragment.getResources().getColor(android.R.color.darker_gray));
    }

    @Override
    public void onFinish() {
        if (loginFragment.getContext() == null) {
            return;
        }

        loginFragment.getSmsButton.setEnabled(true);
        loginFragment.getSmsButton.setText(R.string.smartapp_default_style_user_center_register_edit_get_verify_code);
        TextView smsButton = loginFragment.getSmsButton;
        Context context = loginFragment.requireContext();
        // Restores the theme's primary color on the button.
        TypedArray array = context.obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimary});
        // getColor returns the default 0 if the attribute holds no color.
        int color = array.getColor(0, 0);
        array.recycle();
        smsButton.setTextColor(color);
    }
}
