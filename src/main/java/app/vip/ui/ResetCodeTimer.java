/*
 * Runs the 90-second countdown that ResetSendCodeCallback starts on the reset screen's get-code
 * button. Each tick shows the seconds left in gray. When time runs out, the button is re-enabled
 * with its default label and the theme's primary color. With no context the fragment is detached,
 * and then neither callback touches the views.
 */
package app.vip.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

public class ResetCodeTimer extends CountDownTimer {

    public final UserCenterResetPasswordFragment resetPasswordFragment;

    public ResetCodeTimer(UserCenterResetPasswordFragment resetPasswordFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.resetPasswordFragment = resetPasswordFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (resetPasswordFragment.getContext() == null) {
            cancel();
            return;
        }
        // Seconds are truncated: 1999 ms left shows 1, and 999 ms left shows 0.
        String hintText = resetPasswordFragment.getString(
                R.string.smartapp_default_style_user_center_register_wait_next_verify_code,
                millisUntilFinished / 1000);
        resetPasswordFragment.getSmsButton.setText(hintText);
        resetPasswordFragment.getSmsButton.setTextColor(resetPasswordFragment.getResources().getColor(android.R.color.darker_gray));
    }

    @Override
    public void onFinish() {
        if (resetPasswordFragment.getContext() == null) {
            return;
        }

        // This undoes the setEnabled(false) from ResetSendCodeCallback, so the user can request a
        // new code.
        resetPasswordFragment.getSmsButton.setEnabled(true);
        resetPasswordFragment.getSmsButton.setText(R.string.smartapp_default_style_user_center_register_edit_get_verify_code);
        TextView smsButton = resetPasswordFragment.getSmsButton;
        Context context = resetPasswordFragment.requireContext();
        // Restores the theme's primary color on the button.
        TypedArray array = context.obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimary});
        int color = array.getColor(0, 0);
        array.recycle();
        smsButton.setTextColor(color);
    }
}
