/*
 * Shared OK-button listener for the pay-failure alert in PayResultHandler; pressing it has no
 * effect beyond the alert closing.
 */
package app.vip.ui;

import android.content.DialogInterface;

public final class VipDismissListener implements DialogInterface.OnClickListener {
    public static final VipDismissListener INSTANCE = new VipDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int code = VipCenterFragment.defaultCode;
    }
}
