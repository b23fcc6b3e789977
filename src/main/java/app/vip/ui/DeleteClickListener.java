/*
 * Asks the user to confirm deleting their account. A click builds an alert whose cancel button
 * does nothing beyond closing it, and whose OK button hands the fragment to DeleteConfirmListener,
 * which starts the deletion.
 */
package app.vip.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

public final class DeleteClickListener implements View.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public DeleteClickListener(UserCenterPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment is detached, so the prompt can only be built
        // while the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
        builder.setTitle(R.string.smartapp_default_style_user_center_personal_info_dialog_delete_user_title);
        builder.setMessage(R.string.smartapp_default_style_user_center_personal_info_dialog_delete_user_message);
        builder.setNegativeButton(android.R.string.cancel, PersonalDismissListener.INSTANCE);
        builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(fragment));
        builder.create().show();
    }
}
