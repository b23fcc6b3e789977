/*
 * Wraps the caller's permission callback so the pay-or-reward dialog can hand it on to the pay
 * dialog or call it after a reward ad.
 */
package app.ui.main;

import app.ui.base.VipPermission;

/**
 * Holds the VipPermission result callback for a PayOrRewardDialogFragment.
 */
public final class PayOrRewardCallbackAdapter {
    public final VipPermission.ResultCallback callback;

    public PayOrRewardCallbackAdapter(VipPermission.ResultCallback callback) {
        this.callback = callback;
    }
}
