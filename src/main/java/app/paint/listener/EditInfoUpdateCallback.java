/*
 * A render callback for PreviewActivity that passes the activity's paintingDocument to the edit
 * view as its edit info.
 */
package app.paint.listener;

import com.dalreno.paint.main.PreviewActivity;

import painting.editor.PaintingDocument;

public final class EditInfoUpdateCallback implements PaintingDocument.RenderCallback {

    public final PreviewActivity activity;

    public EditInfoUpdateCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        // The document is read from the activity when the callback fires, so it uses whatever
        // document the activity holds at that moment.
        PreviewActivity previewActivity = this.activity;
        previewActivity.binding.editView.setEditInfo(previewActivity.paintingDocument);
    }
}
