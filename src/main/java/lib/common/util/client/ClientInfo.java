/*
 * Describes the running device for a log-in request: the Android release and the model, read when
 * the instance is built and joined by a semicolon in toString.
 */
package lib.common.util.client;

import android.os.Build;

/** The device the app runs on, as sent with a WeChat log-in. */
public final class ClientInfo {
    public final String os = "Android " + Build.VERSION.RELEASE;
    public final String model = Build.MODEL;

    public static ClientInfo current() {
        return new ClientInfo();
    }

    @Override
    public String toString() {
        return os + ";" + model;
    }
}
