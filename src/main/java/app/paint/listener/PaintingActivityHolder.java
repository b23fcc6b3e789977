/*
 * Keeps a reference to a PaintingActivity as a PaintingDocument.LayerSource and declares no
 * methods of its own.
 */
package app.paint.listener;

import com.dalreno.paint.main.PaintingActivity;

import painting.editor.PaintingDocument;

public class PaintingActivityHolder implements PaintingDocument.LayerSource {
    public final PaintingActivity activity;

    public PaintingActivityHolder(PaintingActivity activity) {
        this.activity = activity;
    }
}
