/*
 * One shared instance serves as the OK handler for the login screen's empty-field error dialogs.
 * Pressing OK closes the dialog, and this handler adds no further effect.
 */
package app.vip.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

public final class LoginErrorDismissListener implements DialogInterface.OnClickListener {
    public static final LoginErrorDismissListener INSTANCE = new LoginErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only touches the fragment class; the dialog closes by itself.
        int state = UserCenterLoginFragment.DEFAULT_CODE;
    }
}
