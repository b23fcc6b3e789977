package app.paint.listener;

import app.ui.common.TypedBase;

import com.dalreno.paint.main.PaintingActivity;

/**
 * Typed on Integer to match the color items, and keeps the painting activity.
 */
public class ColorItemHolder extends TypedBase<Integer> {
    public final PaintingActivity activity;
    public ColorItemHolder(PaintingActivity activity) {
        this.activity = activity;
    }
}
