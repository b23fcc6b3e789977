package app.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;

/**
 * The account helper every screen uses: the account preferences (file {@code smart_pref}), the user's state
 * (logged in, VIP until {@code key_expire_time}) and dp conversions.
 */
public final class AccountApi {

    public static final String PREF_FILE = "smart_pref";

    private AccountApi() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Logged in while the account preferences hold the user's phone number. */
    public static boolean isLoggedIn(Context context) {
        return !getString(context, "key_phone_number", "").isEmpty();
    }

    /** VIP while the expiry time that the server gave is still ahead. */
    public static boolean isVip(Context context) {
        return getLong(context, "key_expire_time", 0L) > System.currentTimeMillis();
    }

    public static float toPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp(float dp) {
        return Math.round(toPx(dp));
    }

    public static double distance(PointF a, PointF b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
