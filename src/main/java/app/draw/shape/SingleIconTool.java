/*
 * Creates TapePath strokes from one icon and a size, and reports that icon as a layer item when it
 * is visible.
 */
package app.draw.shape;

import painting.editor.LayerItem;
import painting.editor.items.BitmapLayerItem;
import painting.editor.source.BitmapSource;

import java.util.ArrayList;
import java.util.List;

public class SingleIconTool extends StrokeTool {

    public float size = 0.075f;
    public BitmapSource icon;

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public StrokePath createStroke() {
        return new TapePath(icon, size);
    }

    @Override
    public List<LayerItem> getItems() {
        ArrayList<LayerItem> items = new ArrayList<>();
        // icon must be set before this call, since it is dereferenced without a null check.
        if (icon.isVisible()) items.add(new BitmapLayerItem(icon));
        return items;
    }
}
