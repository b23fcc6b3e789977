/*
 * Starts an asynchronous render of the painting document into the paint view's target context. A
 * PaintingInvalidateCallback redraws the view when the render reports back.
 */
package app.paint.listener;

import com.dalreno.paint.main.PaintingActivity;

public final class PaintingRefreshRunnable implements Runnable {
    public final PaintingActivity activity;

    public PaintingRefreshRunnable(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.paintManager.renderAsync(activity.binding.paintView.getTargetContext(), new PaintingInvalidateCallback(activity));
    }
}
