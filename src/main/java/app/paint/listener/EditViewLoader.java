/*
 * Fills the PaintingActivity's document before it is shown. A painting id of -1 gets a white
 * background layer, while any other id loads stored data by the painting's UUID.
 */
package app.paint.listener;

import android.graphics.Color;

import com.blankj.utilcode.util.LogUtils;

import com.dalreno.paint.main.PaintingActivity;

public final class EditViewLoader implements Runnable {

    public final PaintingActivity activity;

    public EditViewLoader(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LogUtils.log(LogUtils.D, "edit_view", "loadEditView");
        // A painting id of -1 means a new, empty painting: a white page
        if (activity.paintingId == -1) {
            activity.paintManager.addColorBackgroundLayer(Color.WHITE);
        } else {
            try {
                // A load failure is only logged and does not leave run(), so the document keeps
                // whatever state load left behind.
                activity.paintManager.load(activity, activity.painting.UUID);
            } catch (Exception e) {
                LogUtils.log(LogUtils.E, "painting", "加载涂鸦数据失败");
            }
        }
    }
}
