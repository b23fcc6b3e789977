/*
 * Handles a dialog button click by closing the dialog it came from. The constructor takes a
 * PermissionHost but keeps nothing from it.
 */
package app.ui.common;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    public DismissListener(MediaUtils.PermissionHost permissionHost) {
    }
}
