/*
 * Polls a condition while pumping the main looper, so tests can wait for results that background
 * threads post back to the main thread.
 */
package com.dalreno.paint;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The app's network and worker threads really run under Robolectric: the tests wait for their results. */
public final class Wait {
    private Wait() {
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper, checks, then sleeps 10 ms. After 20000 ms it fails with an
        // AssertionError instead of hanging.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }
}
