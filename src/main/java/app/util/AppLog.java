/*
 * Routes the app's logging to utilcode's LogUtils, exposing its shared config and two logging
 * helpers.
 */
package app.util;

import com.blankj.utilcode.util.LogUtils;

/**
 * The app's log: utilcode's LogUtils under one name.
 */
public final class AppLog {

    public static final LogUtils.Config config = LogUtils.getConfig();

    private AppLog() {
    }

    /** @param type a {@link android.util.Log} priority (3 debug, 6 error...) */
    public static void log(int type, String tag, Object... contents) {
        LogUtils.log(type, tag, contents);
    }

    /** Logs the sizes of a picker's file list and item list once they are loaded. */
    public static void logSizes(int files, int items) {
        // Logged at debug level under the tag assets with labels and counts interleaved, so 12
        // files and 40 items log as files, 12, items, 40.
        LogUtils.log(LogUtils.D, "assets", "files", files, "items", items);
    }
}
