/*
 * init is synchronized and runs its work once. The first call reaches BusUtils' private singleton
 * and private registerBus by reflection and registers every HANDLERS row, and later calls return
 * at once. Any reflection failure, such as a private method missing from BusUtils, is rethrown as
 * IllegalStateException.
 */
package app.paint;

import com.blankj.utilcode.util.BusUtils;

import java.lang.reflect.Method;

/**
 * Does at start what utilcode's bus Gradle plugin does at build time, which cannot run in this
 * build: it records each handler tagged with {@link BusUtils.Bus}, so that
 * {@link BusUtils#post(String, Object)} reaches it once its instance is registered. The annotation
 * is kept in class files only, so the handlers are listed here as the plugin would list them.
 */
public final class BusIndex {

    /** tag, class, method, parameter type: one row per {@code @BusUtils.Bus} handler. */
    private static final String[][] HANDLERS = {
            {"EVENT_ADD_BACKGROUND", "com.dalreno.paint.main.PaintingActivity", "onBackgroundEvent", "java.lang.String"},
            {"EVENT_ADD_HAND", "com.dalreno.paint.main.PaintingActivity", "onHandEvent", "com.dalreno.paint.datamodel.HandInfo"},
            {"EVENT_ADD_STICKER", "com.dalreno.paint.main.PaintingActivity", "onMsgEvent", "java.lang.String"},
            {"EVENT_ADD_TAPES", "com.dalreno.paint.main.PaintingActivity", "onTapesEvent", "com.dalreno.paint.datamodel.TapesInfo"},
    };

    private static boolean done;

    private BusIndex() {
    }

    public static synchronized void init() {
        if (done) {
            return;
        }
        // done is set before the attempt, so a failed registration is never retried.
        done = true;
        try {
            Method getInstance = BusUtils.class.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object bus = getInstance.invoke(null);
            // The call the plugin writes into BusUtils.init(): tag, class, method, parameter type
            // and name, sticky, thread mode, priority (the annotation's defaults).
            Method registerBus = BusUtils.class.getDeclaredMethod("registerBus", String.class, String.class,
                    String.class, String.class, String.class, boolean.class, String.class, int.class);
            registerBus.setAccessible(true);
            for (String[] h : HANDLERS) {
                // Each row is registered with parameter name "arg", not sticky, thread mode
                // POSTING and priority 0. A row's class, method and parameter type must match a
                // real handler, or posts to that tag will not reach it.
                registerBus.invoke(bus, h[0], h[1], h[2], h[3], "arg", false, "POSTING", 0);
            }
        } catch (Exception e) {
            throw new IllegalStateException("BusUtils registration failed", e);
        }
    }
}
