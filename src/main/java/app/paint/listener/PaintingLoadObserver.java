/*
 * Reacts to a Painting row for the PreviewActivity. It stores the row, creates a fresh
 * PaintingDocument and starts a render. It also clears the cached preview file and records the
 * document's sourceHeight, then runs PreviewLoadTask and PreviewRefreshRunnable through
 * ProgressRunner.
 */
package app.paint.listener;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.dalreno.paint.db.entity.Painting;
import com.dalreno.paint.main.PreviewActivity;

import app.ui.common.ProgressRunner;
import painting.editor.PaintingDocument;

public final class PaintingLoadObserver implements Observer<Painting> {

    public final PreviewActivity activity;

    public PaintingLoadObserver(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Painting painting) {
        PreviewActivity activity = this.activity;
        // A null row is only logged, leaving the activity's previous painting and document in
        // place.
        if (painting == null) {
            LogUtils.log(LogUtils.E, "preview", "加载作品数据失败");
            return;
        }

        activity.painting = painting;
        activity.paintingDocument = new PaintingDocument();
        activity.paintingDocument.renderAsync(activity.binding.editView.getTargetContext(), new EditInfoUpdateCallback(activity));
        // Clearing previewFile makes PreviewBitmapRunnable save the album image again for the new
        // painting.
        activity.previewFile = null;
        // PreviewRefreshRunnable compares the document's sourceHeight against this recorded value
        // and resets the scroll offset if they differ.
        activity.previewSourceHeight = activity.paintingDocument.sourceHeight;

        ProgressRunner.runWithProgress(activity,
                new PreviewLoadTask(activity),
                new PreviewRefreshRunnable(activity));
    }
}
