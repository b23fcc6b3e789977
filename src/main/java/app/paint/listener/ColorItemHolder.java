package app.paint.listener;

import app.draw.shape.HandwritingLayer;
import app.draw.shape.PenTool;
import app.ui.common.TypedBase;

import com.dalreno.paint.main.PaintingActivity;

/**
 * Typed on Integer to match the color items, and keeps the painting activity. Takes each colour
 * from the picker sheet and applies it like a tap on the colour row.
 */
public class ColorItemHolder extends TypedBase<Integer> {
    public final PaintingActivity activity;
    public ColorItemHolder(PaintingActivity activity) {
        this.activity = activity;
    }

    public void invoke(Integer color) {
        // The row's tag picks the target: "bg" means the background, anything else means the pen.
        if ("bg".equals(String.valueOf(activity.binding.colorTargetView.getTag()))) {
            activity.paintManager.addColorBackgroundLayer(color);
            activity.binding.paintView.invalidate();
        } else {
            HandwritingLayer layer = activity.currentLayer;
            if (layer != null && layer.tool instanceof PenTool) {
                activity.brushColor = color;
                ((PenTool) layer.tool).color = color;
            }
        }
    }
}
