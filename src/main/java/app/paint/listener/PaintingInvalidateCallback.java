/*
 * Redraws the painting view once the document reports an asynchronous render result. The boolean
 * is not read, so the view is invalidated after success and failure alike.
 */
package app.paint.listener;

import com.dalreno.paint.main.PaintingActivity;

import painting.editor.PaintingDocument;

public final class PaintingInvalidateCallback implements PaintingDocument.RenderCallback {
    public final PaintingActivity activity;

    public PaintingInvalidateCallback(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        activity.binding.paintView.invalidate();
    }
}
