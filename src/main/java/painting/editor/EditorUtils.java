/*
 * Static helpers: the version name and code of the installed package, and opening the agreement or
 * privacy page at an address built from the server base, the package name and a file name.
 */
package painting.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.lib.module.core.AppInfo;
import app.ui.api.RemoteApiConfig;

/**
 * The app's version, and its documents (user agreement, privacy policy), which the app's server publishes per
 * package and which open in the browser.
 */
public final class EditorUtils {

    /**
     * Only static members; never instantiated.
     */
    private EditorUtils() {
    }

    /** @return the version name, or "" when the package manager does not know the app */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so callers always get a string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        return AppInfo.getAppVersion(context);
    }

    public static void openUserAgreement(Activity activity) {
        openDocument(activity, "user_agreement.html");
    }

    public static void openPrivacyPolicy(Activity activity) {
        openDocument(activity, "privacy_policy.html");
    }

    private static void openDocument(Activity activity, String name) {
        // For a package com.example.app this gives baseUrl/com.example.app/privacy_policy.html.
        Uri uri = Uri.parse(RemoteApiConfig.INSTANCE.baseUrl + "/" + activity.getPackageName() + "/" + name);
        try {
            // With no app to view the address, the exception is swallowed and the tap does
            // nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
