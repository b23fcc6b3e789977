/*
 * Static helpers that ask the package manager about the running app and read Build for the system
 * and device. Nothing is cached, so each call queries again. get fills a fresh Details with two
 * display strings, shaped as "Android <release> (API <sdk level>)" and "<manufacturer> <model>".
 */
package app.lib.module.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * The app's name, icon and version from the package manager, and the system and device it runs on.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /** @return the version code, or 0 when the package manager does not know the app */
    public static int getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager cannot find yields 0, so callers must read 0 as an unknown
            // version.
            return 0;
        }
    }

    public static Details get() {
        Details details = new Details();
        details.osInfo = "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
        details.deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
        return details;
    }

    /** The system and the device, as feedback reports them. */
    public static final class Details {
        public String osInfo;
        public String deviceInfo;
    }
}
