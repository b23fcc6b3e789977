/*
 * Holds one shared Gson in a static field, null until first assigned.
 */
package app.util;

import com.google.gson.Gson;

/**
 * The one Gson the asset loaders share; they create it on first use.
 */
public final class GsonHolder {

    public static Gson gson;

    private GsonHolder() {
    }
}
