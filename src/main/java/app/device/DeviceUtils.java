/*
 * A static helper that is never instantiated. Callers always get a non-null string, so a missing
 * ANDROID_ID reads as empty rather than null.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id as Android gives it to this app (ANDROID_ID), or "" when there is none.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
