/*
 * Preloads the bitmaps of a whole document, then reports success or failure once.
 */
package painting.editor;

import android.content.Context;

/**
 * Loads every layer's items (bitmaps) off the UI thread, then reports to the callback, which
 * redraws.
 */
public class RenderTask implements Runnable {

    public final PaintingDocument document;
    public final Context context;
    public final PaintingDocument.RenderCallback callback;

    public RenderTask(PaintingDocument document, Context context, PaintingDocument.RenderCallback callback) {
        this.document = document;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // One failure anywhere stops the loop, leaves the later items unloaded and reports false.
        boolean ok = true;
        try {
            for (Layer layer : document.layers) {
                for (LayerItem item : layer.getItems()) {
                    item.load(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        // A null callback is allowed; the loading still happens.
        if (callback != null) {
            callback.onResult(ok);
        }
    }
}
