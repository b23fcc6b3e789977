/*
 * Redraws the preview view whenever the document reports an asynchronous render result, whatever
 * that result is.
 */
package app.paint.listener;

import com.dalreno.paint.main.PreviewActivity;

import painting.editor.PaintingDocument;

public final class PreviewInvalidateCallback implements PaintingDocument.RenderCallback {
    public final PreviewActivity activity;

    public PreviewInvalidateCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        activity.binding.previewView.invalidate();
    }
}
