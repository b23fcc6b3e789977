/*
 * Adapts a BitmapSource to the LayerItem loading step.
 */
package painting.editor.items;

import android.content.Context;

import painting.editor.LayerItem;
import painting.editor.source.BitmapSource;

public class BitmapLayerItem extends LayerItem {

    public final BitmapSource source;

    public BitmapLayerItem(BitmapSource source) {
        this.source = source;
    }

    @Override
    public void load(Context context) {
        // Later loads return at once once the bitmap is set.
        source.load(context);
    }
}
