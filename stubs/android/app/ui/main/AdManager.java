package app.ui.main;

import android.view.ViewGroup;

/**
 * STAND-IN for the ad SDK: no ad is ever loaded or shown, and no ad position is enabled.
 */
public class AdManager {

    /** Whether the ad of this position (a reward ad, say) is switched on: never, here. */
    public boolean isEnabled(String position) {
        return false;
    }

    public static void loadAd(String position, Object listener) {
    }

    /** @return whether an ad was shown: never. */
    public static boolean showAd(String position, Object listener) {
        return false;
    }

    public static void loadBanner(String position, ViewGroup container) {
    }
}
