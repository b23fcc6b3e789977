package app.paint.listener;

import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.paint.main.PaintingActivity;

import app.ui.binding.ButtonPairBinding;
import app.ui.common.MediaUtils;

/**
 * Handles the two buttons of the clear-canvas dialog.
 */
public class PaintingToolClickListener implements View.OnClickListener {
    public final PaintingActivity activity;
    public final ButtonPairBinding toolbar;

    public PaintingToolClickListener(PaintingActivity activity, ButtonPairBinding toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // The positive button only closes the dialog. The negative button clears every layer, sets
        // the background to opaque white, refreshes the view, then closes the dialog.
        if (v.equals(toolbar.positiveButton)) {
            MediaUtils.dismissDialogSafely(activity.clearDialog);
        } else if (v.equals(toolbar.negativeButton)) {
            activity.paintManager.layers.clear();
            activity.paintManager.addColorBackgroundLayer(Color.WHITE);
            activity.binding.paintView.scheduleRefresh();
            ToastUtils.showShort("已清空");
            MediaUtils.dismissDialogSafely(activity.clearDialog);
        }
    }
}
