/*
 * Asks the user to confirm logging out. The alert has only a message, a cancel button that does
 * nothing beyond closing it, and an OK button that passes the fragment to LogoutConfirmListener to
 * run the logout.
 */
package app.vip.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

public final class LogoutClickListener implements View.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public LogoutClickListener(UserCenterPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
        builder.setMessage(R.string.smartapp_default_style_user_center_personal_info_dialog_logout_message);
        builder.setNegativeButton(android.R.string.cancel, PersonalDismissListener.INSTANCE);
        builder.setPositiveButton(android.R.string.ok, new LogoutConfirmListener(fragment));
        builder.create().show();
    }
}
