package app.util;

import android.util.Log;

import java.util.Map;

/**
 * STAND-IN for the analytics SDK: it sends nothing anywhere and only writes each event to the log.
 */
public class Analytics {

    public void onEvent(String eventId) {
        Log.i("Analytics", "onEvent " + eventId);
    }

    public void onEvent(String eventId, Map<String, ?> params) {
        Log.i("Analytics", "onEvent " + eventId + " " + params);
    }
}
