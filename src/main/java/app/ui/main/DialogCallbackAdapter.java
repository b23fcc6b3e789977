/*
 * Presents a VIP permission result callback as a pay dialog callback; the pay result handlers cast
 * back to this type to reach it.
 */
package app.ui.main;

import app.ui.base.VipPermission;

public final class DialogCallbackAdapter implements PayDialog.Callback {
    public final VipPermission.ResultCallback callback;

    public DialogCallbackAdapter(VipPermission.ResultCallback callback) {

        this.callback = callback;
    }
}
