/*
 * Records on the activity that the home popup ad has loaded, then asks the activity to show it.
 */
package app.ui.main;

/**
 * Listener of the home-page popup ad: once it is loaded, the activity shows it while in the foreground.
 */
public final class HomeAdListener {
    public final RateExitActivity activity;

    public HomeAdListener(RateExitActivity activity) {
        this.activity = activity;
    }

    public final void onAdLoaded() {
        // The flag is set before the call so that showHomeAd already sees the ad as ready.
        activity.homeAdLoaded = true;
        activity.showHomeAd();
    }
}
