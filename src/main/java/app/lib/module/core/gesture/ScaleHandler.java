/*
 * Tracks a pinch from the second finger's down to the pointer-up that leaves one finger. At the
 * start it records the span and angle between pointers 0 and 1. Each move then reports, about
 * their midpoint, the span's ratio to the previous move and the angle turned since the start.
 * inProgress is the only gate, and pointers beyond the first two never enter the maths.
 */
package app.lib.module.core.gesture;

import android.view.MotionEvent;

/**
 * Two-finger scale and rotation about the midpoint of the first two pointers.
 */
public class ScaleHandler {

    public final GestureHandler handler;
    public boolean inProgress = false;
    public float lastSpan;
    public float startAngle;

    public ScaleHandler(GestureHandler handler) {
        this.handler = handler;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger's down does not reset the
                // baseline.
                if (event.getPointerCount() == 2) {
                    lastSpan = span(event);
                    startAngle = angle(event);
                    inProgress = true;
                    handler.callback.onScaleBegin();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float focusX = (event.getX(0) + event.getX(1)) / 2;
                    float focusY = (event.getY(0) + event.getY(1)) / 2;
                    float span = span(event);
                    // A zero span (both pointers on one spot) would divide by zero or report scale
                    // 0. Such a move skips onScale but still becomes the new baseline. Example:
                    // span 200 after 160 reports 1.25.
                    if (lastSpan > 0 && span > 0) {
                        handler.callback.onScale(focusX, focusY, span / lastSpan);
                    }
                    lastSpan = span;
                    // The angle is measured against the start, not the last move. Turning from 30
                    // to 10 degrees reports 20.
                    handler.callback.onRotate(focusX, focusY, startAngle - angle(event));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer going up still counts here.
                if (event.getPointerCount() == 2) inProgress = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        // Tells the caller whether a pinch is still running after this event.
        return inProgress;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
