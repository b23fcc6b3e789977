/*
 * Class that cannot be instantiated; it only holds the callback that gated features receive once
 * access is granted.
 */
package app.ui.base;

/**
 * Access to a VIP-gated feature, granted by the pay dialogs.
 */
public final class VipPermission {

    private VipPermission() {
    }

    /** Told when the user may go on with the gated feature. */
    public interface ResultCallback {
        void onPermissionGranted();
    }
}
