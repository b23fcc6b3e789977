/*
 * Gives editor tests one place to start activities and tear them down, plus input helpers for a
 * user's taps, drags and canvas touches. Every activity built through start() is tracked so
 * tearDown can destroy it. The LocalDb singleton is then closed and cleared so the next test opens
 * its own database. Input helpers idle the main looper afterwards, so the app's responses are in
 * place when the test asserts; work on other threads still needs waitFor.
 */
package com.dalreno.paint.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.dalreno.paint.db.LocalDb;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.common.MediaUtils;

/** What the editor's job tests share: starting screens, waiting for the app's threads, taps and drags. */
abstract class EditorTestBase {
    /**
     * Controllers of every activity start() built, kept so tearDown can destroy those still alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // destroyed activities leave the bus; LocalDb is a process singleton, each test has a new data dir
        for (ActivityController<?> c : started) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        // The private static instance is closed and then set to null by reflection. Without this,
        // the next test would get the database opened on the previous test's data dir.
        Field f = LocalDb.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) ((LocalDb) f.get(null)).close();
        f.set(null, null);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so the returned activity
        // is already visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The activity that the given one started last, built from that very intent. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the intent in the message when nothing was started or a different activity
        // was.
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** A new painting as the main screen's button starts it (no extras), once its blank page is loaded. */
    PaintingActivity newPainting() throws InterruptedException {
        PaintingActivity a = start(PaintingActivity.class, new Intent(ApplicationProvider.getApplicationContext(), PaintingActivity.class));
        // Done when the edit view shows this activity's paintManager and that manager holds
        // exactly one layer, the blank page.
        waitFor(() -> a.binding.editView.getEditInfo() == a.paintManager && a.paintManager.layers.size() == 1);
        return a;
    }


    /** Lets frames and animations run (layout, pager scrolls). */
    static void settle() {
        // Advances the main looper's clock by 500 ms, running everything posted with a delay up to
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A user's tap: the app drops taps within 500 ms of the last one, a test taps faster. */
    static void tap(View v) {
        // Resetting lastClickTime before each click keeps the app's repeat-tap guard from dropping
        // it. performClick must report a click listener, so tapping a view without one fails the
        // test.
        MediaUtils.lastClickTime = 0;
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a list that is not on screen, so that its rows exist. */
    static void layOut(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** One finger from the first point through the others, in view pixels. */
    static void drag(View v, float... xy) {
        // All events share one down time, and each move is 20 ms after the last. Each segment is
        // split into five moves: from (40,60) to (120,160) they land at (56,80), (72,100),
        // (88,120), (104,140) and (120,160). xy must hold x,y pairs, at least one point.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            for (int s = 1; s <= 5; s++) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE,
                        xy[i - 2] + (xy[i] - xy[i - 2]) * s / 5, xy[i - 1] + (xy[i + 1] - xy[i - 1]) * s / 5, 0));
            }
        }
        // The up event is at the last point, 20 ms after the final move.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the canvas. */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a tap rather than a
        // drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast: utilcode's ToastUtils shows it in a view of its own. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast was shown. Throws if the toast's view holds no message TextView.
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
