/*
 * Fans each touch event out to two recognisers: ScaleHandler for two-finger scale and rotation,
 * and a GestureDetectorCompat for one-finger gestures. Both fields are public and start null, so
 * they must be set before the first handleTouch. After both have seen the event, an up or cancel
 * tells the callback the touch has ended.
 */
package app.lib.module.core.gesture;

import android.content.Context;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

/**
 * Splits the EditView's touches into down, drag, tap, two-finger scale and rotation, and touch
 * end, and hands them to the callback.
 */
public class GestureHandler {

    public final Context context;
    public final Callback callback;
    public GestureDetectorCompat gestureDetector;
    public ScaleHandler scaleHandler;

    public GestureHandler(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean handleTouch(MotionEvent event) {
        // The scale handler sees each event first, so its begin and scale calls reach the callback
        // before the detector's calls for the same event.
        scaleHandler.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            callback.onTouchEnd();
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Positions are view pixels.
     */
    public interface Callback {
        boolean onDown(float x, float y);

        /**
         * distanceX/Y: current minus previous position.
         */
        boolean onScroll(MotionEvent prevEv, MotionEvent ev, float distanceX, float distanceY);

        boolean onTap();

        void onScaleBegin();

        void onScale(float focusX, float focusY, float scaleFactor);

        /**
         * degrees: the turn since onScaleBegin, counter-clockwise on screen.
         */
        void onRotate(float focusX, float focusY, float degrees);

        void onTouchEnd();
    }
}
