/*
 * Drives the resend countdown on the registration screen's get-code button. Each tick writes the
 * whole seconds left in gray. The finish restores the button's label, its enabled state and the
 * theme's primary color. Both callbacks check for a context first, so they do not touch a fragment
 * that has left its host.
 */
package app.vip.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

public class RegisterCodeTimer extends CountDownTimer {

    public final UserCenterRegisterFragment registerFragment;

    public RegisterCodeTimer(UserCenterRegisterFragment registerFragment, long millisInFuture,
                      long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.registerFragment = registerFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // On a detached fragment the timer cancels itself, so later ticks and onFinish stop and
        // never reach getString or getResources.
        if (registerFragment.getContext() == null) {
            cancel();
            return;
        }
        String hintText = registerFragment.getString(
                R.string.smartapp_default_style_user_center_register_wait_next_verify_code,
                millisUntilFinished / 1000);
        registerFragment.getSmsButton.setText(hintText);
        registerFragment.getSmsButton.setTextColor(registerFragment.getResources().getColor(android.R.color.darker_gray));
    }

    @Override
    public void onFinish() {
        if (registerFragment.getContext() == null) {
            return;
        }

        registerFragment.getSmsButton.setEnabled(true);
        registerFragment.getSmsButton.setText(R.string.smartapp_default_style_user_center_register_edit_get_verify_code);
        TextView smsButton = registerFragment.getSmsButton;
        Context context = registerFragment.requireContext();
        // Restores the theme's primary color on the button.
        TypedArray array = context.obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimary});
        int color = array.getColor(0, 0);
        array.recycle();
        smsButton.setTextColor(color);
    }
}
