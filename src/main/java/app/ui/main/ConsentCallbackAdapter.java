/*
 * Presents a VIP permission result callback as a consent dialog callback and only keeps the
 * reference.
 */
package app.ui.main;

import app.ui.base.VipPermission;

public final class ConsentCallbackAdapter implements ConsentDialog.Callback {
    public final VipPermission.ResultCallback callback;

    public ConsentCallbackAdapter(VipPermission.ResultCallback callback) {

        this.callback = callback;
    }
}
