/*
 * Factory for icon strokes: holds the icon list and size, and hands both to each new
 * IconHandwritingPath.
 */
package app.draw.shape;

import painting.editor.LayerItem;
import painting.editor.items.BitmapLayerItem;
import painting.editor.source.BitmapSource;

import java.util.ArrayList;
import java.util.List;

public class IconTool extends StrokeTool {

    public ArrayList<BitmapSource> icons = new ArrayList<>();
    public float iconSize = 0.05f;
    public float iconSpacing = 0.05f;

    @Override
    public void setSize(float size) {
        this.iconSize = size;
        // Spacing is size plus a tenth. Example: size 0.05 gives spacing 0.055.
        this.iconSpacing = size + (size / 10f);
    }

    @Override
    public StrokePath createStroke() {
        // Passes its own icon list, so later edits to icons reach strokes already created.
        return new IconHandwritingPath(icons, iconSize, iconSpacing);
    }

    @Override
    public List<LayerItem> getItems() {
        ArrayList<LayerItem> items = new ArrayList<>();
        for (BitmapSource icon : icons) {
            if (icon.isVisible()) items.add(new BitmapLayerItem(icon));
        }
        return items;
    }
}
