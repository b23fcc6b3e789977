/*
 * Implements the detector's listener by forwarding down, single-tap-up and one-finger scroll to
 * GestureHandler's callback. Show-press, long-press and fling are ignored. The callback's return
 * value goes back to the detector.
 */
package app.lib.module.core.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * One-finger gestures to the handler's callback. Drags with two fingers belong to ScaleHandler.
 */
public class GestureListener implements GestureDetector.OnGestureListener {

    public final GestureHandler handler;

    public GestureListener(GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return handler.callback.onDown(e.getX(), e.getY());
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return handler.callback.onTap();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A move with two or more pointers is left to ScaleHandler, so the content is not dragged
        // while it is pinched.
        if (e2.getPointerCount() > 1) return false;
        // The detector gives previous minus current.
        return handler.callback.onScroll(e1, e2, -distanceX, -distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
