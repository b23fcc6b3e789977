/*
 * Creates freehand pen strokes; each stroke copies the current size and color, so later changes
 * affect only new strokes.
 */
package app.draw.shape;

import android.graphics.Color;

public class PenTool extends StrokeTool {

    public float size = 0.01f;
    public int color = Color.RED;

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public StrokePath createStroke() {
        return new HandwritingPath(size, color);
    }
}
