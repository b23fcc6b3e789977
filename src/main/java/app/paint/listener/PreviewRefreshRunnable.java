/*
 * Runs after the preview document has loaded. It resets the edit view's scroll offset when needed,
 * starts a render that invalidates the preview, and shows the painting's title.
 */
package app.paint.listener;

import com.dalreno.paint.main.PreviewActivity;

public final class PreviewRefreshRunnable implements Runnable {

    public final PreviewActivity activity;

    public PreviewRefreshRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.activity;
        // Uses an exact float comparison with the height recorded before loading, so any change in
        // sourceHeight resets offsetY to 0.
        if (previewActivity.previewSourceHeight != previewActivity.paintingDocument.sourceHeight) {
            previewActivity.binding.editView.getTargetContext().offsetY = 0.0f;
        }

        // currentPaintingId remembers the last painting shown. A different row resets the offset,
        // while showing the same row again keeps it.
        if (previewActivity.currentPaintingId != previewActivity.painting.id) {
            previewActivity.binding.editView.getTargetContext().offsetY = 0.0f;
            previewActivity.currentPaintingId = previewActivity.painting.id;
        }

        previewActivity.paintingDocument.renderAsync(previewActivity.binding.editView.getTargetContext(), new PreviewInvalidateCallback(previewActivity));
        previewActivity.binding.titleView.setText(previewActivity.painting.title);
    }
}
