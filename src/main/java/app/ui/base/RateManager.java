/*
 * Holds the rating prompt conditions and the preference names they use, and records that the user
 * has rated. Each Condition only derives key names from its own name; reading and updating those
 * values is left to its callers.
 */
package app.ui.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions under which the app asks for a rating; their trigger times and counts, and whether the user has
 * rated, live in the rate_pref preferences.
 */
public class RateManager {
    public static final String PREF_NAME = "rate_pref";
    public static final String KEY_RATED = "pref_key_rated";

    public final List<Condition> conditions = new ArrayList<>();

    public RateManager(Context context) {
        // Back on the main screen: asked from the third press on, three minutes after the first.
        conditions.add(new Condition("rate_condition_exit_app", true, 3, 3));
    }

    public static void markRated(Context context) {
        // Using the application context keeps the call independent of the calling screen. apply
        // updates memory at once and writes to disk in the background.
        context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, true).apply();
    }

    public static class Condition {
        public final String name;
        public final boolean checkAfterTrigger;
        public final int minTriggerCount;
        public final int minMinutes;

        public Condition(String name, boolean checkAfterTrigger, int minTriggerCount, int minMinutes) {
            this.name = name;
            this.checkAfterTrigger = checkAfterTrigger;
            this.minTriggerCount = minTriggerCount;
            this.minMinutes = minMinutes;
        }

        public String firstTriggerKey() {
            // For the exit condition this yields rate_condition_exit_app_first_trigger_time, and
            // triggerCountKey yields rate_condition_exit_app_trigger_count.
            return name + "_first_trigger_time";
        }

        public String triggerCountKey() {
            return name + "_trigger_count";
        }
    }
}
