/*
 * Bridges PaintingDocument's render callback to the view. Whatever isOk says, the view is
 * invalidated so its next draw shows whatever has loaded.
 */
package app.lib.module.core;

import com.draveto.module.editview.EditView;

import painting.editor.PaintingDocument;

/**
 * Redraws the EditView once RenderTask has loaded the document's bitmaps.
 */
public class RenderCallback implements PaintingDocument.RenderCallback {

    public final EditView view;

    public RenderCallback(EditView view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean isOk) {
        view.invalidate();
    }
}
