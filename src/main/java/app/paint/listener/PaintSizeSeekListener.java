/*
 * Maps the size seek bar to the size of the current layer's tool, but only for changes the user
 * makes. Each tool type has its own linear scale. Tools of any other type, or no current layer,
 * leave the size unchanged.
 */
package app.paint.listener;

import android.widget.SeekBar;

import app.draw.shape.IconTool;
import app.draw.shape.SingleIconTool;
import app.draw.shape.PenTool;
import app.draw.shape.StrokeTool;

import com.dalreno.paint.main.PaintingActivity;

public class PaintSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PaintingActivity activity;

    public PaintSizeSeekListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.currentLayer != null) {
            StrokeTool tool = activity.currentLayer.tool;
            float result;
            if (tool instanceof IconTool) {
                // For example, progress 40 gives 0.025 + 0.02 = 0.045.
                result = 0.025f + progress / 100.0f / 20;
            } else if (tool instanceof SingleIconTool) {
                // Twice the slope of the IconTool scale: progress 40 gives 0.025 + 0.04 = 0.065.
                result = 0.025f + progress / 100.0f / 10;
            } else if (tool instanceof PenTool) {
                // For example, progress 40 gives 0.005 + 0.038 = 0.043.
                result = 0.005f + progress * 0.00095f;
            } else {
                return;
            }
            tool.setSize(result);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
