/*
 * Sizes the document for a new painting only. It measures the edit view and stores the
 * height-to-width ratio as the document's sourceHeight. It then runs EditViewLoader with
 * PaintingRefreshRunnable as the follow-up through ProgressRunner.
 */
package app.paint.listener;

import com.dalreno.paint.main.PaintingActivity;

import app.ui.common.ProgressRunner;

import com.blankj.utilcode.util.LogUtils;

public class EditViewSizeUpdater implements Runnable {
    public final PaintingActivity activity;

    public EditViewSizeUpdater(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A stored painting takes its height from its file and is loaded once its row arrives.
        if (activity.paintingId != -1) {
            return;
        }
        // The view must already be measured: a width of 0 makes the division below give Infinity,
        // or NaN when both sizes are 0.
        float height = activity.binding.editView.getMeasuredHeight();
        float width = activity.binding.editView.getMeasuredWidth();

        // For example, a view 1000 px wide and 1850 px tall gives sourceHeight 1.85, so the page
        // is one unit wide and 1.85 units tall.
        float paintHeight = (height * 1.0f / width);
        LogUtils.log(LogUtils.D, "edit_view", "sourceHeight:" + paintHeight);
        activity.paintManager.sourceHeight = paintHeight;

        ProgressRunner.runWithProgress(activity,
                new EditViewLoader(activity),
                new PaintingRefreshRunnable(activity));
    }

}
