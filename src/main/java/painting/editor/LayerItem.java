/*
 * Base type for a resource loaded before drawing; subclasses say how.
 */
package painting.editor;

import android.content.Context;

/**
 * A resource a layer needs before it can draw; RenderTask loads it off the UI thread.
 */
public abstract class LayerItem {

    public abstract void load(Context context);
}
