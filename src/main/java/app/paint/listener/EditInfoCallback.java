/*
 * A render callback for PaintingActivity that hands the activity's paintManager document to the
 * edit view as its edit info.
 */
package app.paint.listener;

import com.dalreno.paint.main.PaintingActivity;

import painting.editor.PaintingDocument;

public final class EditInfoCallback implements PaintingDocument.RenderCallback {

    public final PaintingActivity activity;

    public EditInfoCallback(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        PaintingActivity paintingActivity = this.activity;
        paintingActivity.binding.editView.setEditInfo(paintingActivity.paintManager);
    }
}
