/*
 * Base activity that loads the exit and home-page popup ads on creation, shows the home-page ad
 * when it has loaded and the activity is resumed, and on back press chooses between a rate dialog,
 * the exit ad and a normal back. Each back press that reaches the rate logic counts an exit
 * trigger in the rate_pref preferences. The rate dialog is shown only when the app is not yet
 * rated and every rate condition meets its count and elapsed-time thresholds.
 */
package app.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;

import app.base.BaseActivity;
import app.ui.base.RateManager;

import java.util.Date;

public class RateExitActivity extends BaseActivity {
    public static final int NONE = 0;

    /**
     * Set in onResume and cleared in onPause, so showHomeAd cannot show the home ad while the
     * activity is in the background.
     */
    public boolean resumed;
    public boolean homeAdLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exit ad is loaded up front with no listener so onBackPressed can try to show it
        // right away.
        AdManager.loadAd("ad_popup_exit_app", null);
        AdManager.loadAd("ad_popup_home_page", new HomeAdListener(this));
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        showHomeAd();
    }

    /**
     * Shows the home-page ad only when the activity is not finishing and both resumed and
     * homeAdLoaded are true.
     */
    public final void showHomeAd() {
        if (isFinishing()) return;

        if (resumed && homeAdLoaded) {
            AdManager.showAd("ad_popup_home_page", null);
        }
    }

    @Override
    public void onBackPressed() {
        boolean shown = false;

        // Once the rated flag is true, back presses skip all rate bookkeeping, including the
        // trigger counts.
        if (!getApplicationContext().getSharedPreferences("rate_pref", Context.MODE_PRIVATE).getBoolean("pref_key_rated", false)) {
            // A new RateManager is made on every back press; only the condition named
            // rate_condition_exit_app is counted as triggered, and the search stops at its first
            // match.
            RateManager rateManager = new RateManager(this);
            boolean conditionsMet = false;

            RateManager.Condition condition = null;
            for (int i = 0; i < rateManager.conditions.size(); i++) {
                RateManager.Condition item = rateManager.conditions.get(i);
                if (item.name.equals("rate_condition_exit_app")) {
                    condition = item;
                    break;
                }
            }
            if (condition != null) {
                // 记录本次触发
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The first trigger time is written only once, so elapsed time is measured from
                // the earliest counted back press.
                if (!preferences.contains(condition.firstTriggerKey())) {
                    editor.putLong(condition.firstTriggerKey(), new Date().getTime());
                }
                int count = preferences.getInt(condition.triggerCountKey(), 0);
                // On the third counted back press the stored count becomes 3. apply updates the
                // in-memory preferences at once, and the same rate_pref instance is read below, so
                // the check sees the new count.
                editor.putInt(condition.triggerCountKey(), count + 1);
                editor.apply();

                // 所有条件都满足时才显示评分对话框
                if (condition.checkAfterTrigger) {
                    // conditionsMet starts true and stays true only if no condition fails; when
                    // checkAfterTrigger is false it stays false and no rate dialog is shown from
                    // here.
                    conditionsMet = true;
                    for (int i = 0; i < rateManager.conditions.size(); i++) {
                        RateManager.Condition item = rateManager.conditions.get(i);
                        SharedPreferences itemPreferences = getApplicationContext()
                                .getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
                        long time;
                        // A condition with minTriggerCount 3 and minMinutes 2 passes only when its
                        // count is at least 3 and at least 120000 ms have passed since its first
                        // trigger. A condition with no stored first time uses now as the default,
                        // giving 0 elapsed, which passes only if minMinutes is 0 or less.
                        if (!(itemPreferences.getInt(item.triggerCountKey(), 0) >= item.minTriggerCount
                                && (time = new Date().getTime())
                                - itemPreferences.getLong(item.firstTriggerKey(), time) >= item.minMinutes * DateUtils.MINUTE_IN_MILLIS)) {
                            conditionsMet = false;
                            break;
                        }
                    }
                }
            }

            if (conditionsMet) {
                // Showing the rate dialog consumes the back press, so neither the exit ad nor the
                // default back runs.
                RateDialog dialog = new RateDialog();
                dialog.show(getSupportFragmentManager(), "rateUsDialog");
                shown = true;
            }
        }

        if (!shown) {
            // The boolean from showAd decides whether the ad took the back press; if it is false,
            // super.onBackPressed performs the normal back.
            shown = AdManager.showAd(
                    "ad_popup_exit_app",
                    DismissAdListener.INSTANCE
            );
        }

        if (!shown) {
            super.onBackPressed();
        }
    }
}
