/*
 * One shared instance serves as the OK handler for error dialogs on the phone-entry screen.
 * Pressing OK closes the dialog, and this handler does nothing more.
 */
package app.vip.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginRegisterFragment;

public final class LoginRegisterErrorDismissListener implements DialogInterface.OnClickListener {
    public static final LoginRegisterErrorDismissListener INSTANCE = new LoginRegisterErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only touches the fragment class; the dialog closes by itself.
        int state = UserCenterLoginRegisterFragment.DEFAULT_CODE;
    }
}
