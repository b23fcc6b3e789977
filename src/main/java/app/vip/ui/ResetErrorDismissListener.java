/*
 * One shared instance serves as the OK handler for the reset screen's empty-password dialog.
 * Pressing OK closes the dialog, and this handler adds no other effect.
 */
package app.vip.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

public final class ResetErrorDismissListener implements DialogInterface.OnClickListener {
    public static final ResetErrorDismissListener INSTANCE = new ResetErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only touches the fragment class; the dialog closes by itself.
        int state = UserCenterResetPasswordFragment.DEFAULT_CODE;
    }
}
