/*
 * Stroke factory: HandwritingLayer calls createStroke on the first drag of each stroke, and tools
 * with bitmap sources override getItems.
 */
package app.draw.shape;

import java.util.ArrayList;
import java.util.List;

import painting.editor.LayerItem;

public abstract class StrokeTool {

    public abstract StrokePath createStroke();

    public abstract void setSize(float size);

    public List<LayerItem> getItems() {
        return new ArrayList<>();
    }
}
