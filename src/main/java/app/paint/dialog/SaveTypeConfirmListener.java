/*
 * Holds a chosen save type and size until VipPermission grants access. Then it passes them to the
 * SaveDialog callback, if one is set, and always dismisses the dialog.
 */
package app.paint.dialog;

import app.ui.base.VipPermission;

public class SaveTypeConfirmListener implements VipPermission.ResultCallback {
    public final SaveDialog owner;
    public final String type;
    public final int width;
    public final int height;

    public SaveTypeConfirmListener(SaveDialog owner, String type, int width, int height) {
        this.owner = owner;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onPermissionGranted() {
        if (owner.callback != null) {
            owner.callback.onResolutionSelected(type, width, height);
        }
        owner.dismiss();
    }
}
