package app.vip.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginRegisterFragment;

/**
 * OK button of the empty- and wrong-number alerts. It adds nothing to the dialog's own dismissal.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int code = UserCenterLoginRegisterFragment.DEFAULT_CODE;
    }
}
