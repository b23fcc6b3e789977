/*
 * Wraps the caller's permission callback so the unlock dialog can call it once a reward ad has
 * been shown.
 */
package app.ui.main;

import app.ui.base.VipPermission;

/**
 * Holds the VipPermission result callback for a UnlockDialogFragment.
 */
public final class UnlockCallbackAdapter {
    public final VipPermission.ResultCallback callback;

    public UnlockCallbackAdapter(VipPermission.ResultCallback callback) {
        this.callback = callback;
    }
}
