/*
 * Static helpers for account data and account requests. All preference access goes through prefs
 * into the smart_pref file, and the login and VIP checks read keys from that file. Each network
 * helper builds a fresh UserService that attaches the stored token to every request, then enqueues
 * the call with a wrapper that passes the outcome on. Passwords are hashed before they are sent.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;

import androidx.core.content.ContextCompat;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.account.callback.LoginCallback;
import app.account.callback.SendCodeCallback;
import app.account.callback.SendCodeResult;
import app.module.sdk.style.defaults.common.user.api.ApiCallback;
import app.module.sdk.style.defaults.common.user.api.LoginDoneListener;
import app.module.sdk.style.defaults.common.user.api.UserService;
import app.ui.api.RemoteApiConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account helper every screen uses: the account preferences (file {@code smart_pref}), the user's state
 * (logged in, VIP until {@code key_expire_time}), the account server and dp conversions.
 */
public final class AccountApi {

    public static final String PREF_FILE = "smart_pref";

    private AccountApi() {
    }

    /**
     * The application context means every caller reaches the same file, and no Activity is kept
     * alive by it.
     */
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
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value. The other put methods behave the same way.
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
        // A missing key reads as the empty default and therefore as logged out.
        return !getString(context, "key_phone_number", "").isEmpty();
    }

    /** VIP while the expiry time that the server gave is still ahead. */
    public static boolean isVip(Context context) {
        // Compared in epoch milliseconds. With no stored time, the default 0 is never ahead of
        // now, so such a user is not VIP.
        return getLong(context, "key_expire_time", 0L) > System.currentTimeMillis();
    }

    /** Forgets the signed-in account on this device. */
    public static void clearAccount(Context context) {
        // One edit removes the four account keys; other smart_pref entries stay.
        prefs(context).edit().remove("key_phone_number").remove("key_create_timestamp").remove("key_expire_time")
                .remove("key_token").apply();
    }

    /** The account server at {@link RemoteApiConfig#baseUrl}; replies arrive on the main thread. */
    public static UserService getUserService(Context context) {
        Context app = context.getApplicationContext();
        // A new client is built on each call. Its interceptor reads key_token as each request goes
        // out, so a token saved after the service was built is still sent. With no token, the
        // header value is empty.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", getString(app, "key_token", "")).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(RemoteApiConfig.INSTANCE.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(app))
                .build()
                .create(UserService.class);
    }

    public static void sendVerifyCode(Activity activity, String phone, SendCodeCallback callback) {
        getUserService(activity).sendCode(activity.getPackageName(), phone)
                .enqueue(new ApiCallback<SendCodeResult>(activity) {
                    @Override
                    protected void onDone(boolean success, SendCodeResult result) {
                        callback.onResult(success, result);
                    }
                });
    }

    /** Logs in with the password, and the verify code unless it is empty. */
    public static void login(Activity activity, String phone, String password, String code, LoginCallback callback) {
        // The upper-case hash is lower-cased, so the server receives 32 lower-case hex characters
        // here and not the password itself.
        getUserService(activity).loginWithPassword(activity.getPackageName(), phone, hash(password).toLowerCase(), code)
                .enqueue(new lib.smart.module.app.style.defaults.user.network.LoginCallback(activity, callback));
    }

    public static void register(Activity activity, String phone, String password, String code, LoginCallback callback) {
        getUserService(activity).register(activity.getPackageName(), phone, hash(password).toLowerCase(), code)
                .enqueue(new lib.smart.module.app.style.defaults.user.network.LoginCallback(activity, callback));
    }

    /** Fetches the user's info (phone, creation time, VIP expiry) into the account preferences. */
    public static void refreshUserInfo(Activity activity, LoginDoneListener listener) {
        getUserService(activity).userInfo(activity.getPackageName())
                .enqueue(new lib.smart.module.app.style.defaults.user.network.LoginCallback(activity, listener::onLoginDone));
    }

    /** The MD5 digest of the text as upper-case hex; passwords leave the device only in this form. */
    public static String hash(String text) {
        try {
            // UTF-8 is fixed, so the same text hashes alike whatever the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as unsigned, and %032X pads with zeros. A digest starting
            // with byte 0x0A therefore gives 32 characters beginning 0A, not 31 beginning A.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static float toPx(float dp) {
        // The system resources give the device's density, so no context is needed. For example, 16
        // dp at density 2.75 gives 44.0 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp(float dp) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75, which rounds to 3.
        return Math.round(toPx(dp));
    }

    public static double distance(PointF a, PointF b) {
        // Straight-line distance in the points' own units; (0,0) to (3,4) gives 5.0.
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
