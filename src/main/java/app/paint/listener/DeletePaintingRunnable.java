/*
 * Deletes the activity's current painting in two stages. The preview file and the data file in the
 * "painting_data" external directory go first, then the database row through the DAO. The DAO's
 * return value is stored in the counter shared with DeleteResultRunnable.
 */
package app.paint.listener;

import com.dalreno.paint.db.LocalDb;
import com.dalreno.paint.db.entity.Painting;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeletePaintingRunnable implements Runnable {

    public final DeleteDialogListener tapesCallback;
    public final AtomicInteger resultCount;

    public DeletePaintingRunnable(DeleteDialogListener tapesCallback, AtomicInteger resultCount) {
        this.tapesCallback = tapesCallback;
        this.resultCount = resultCount;
    }

    @Override
    public final void run() {
        DeleteDialogListener tapesCallback = this.tapesCallback;
        AtomicInteger resultCount = this.resultCount;

        // Removing the preview and document files is best-effort. Any failure is ignored so the
        // database row is still deleted.
        try {
            tapesCallback.activity.painting.getPreview().delete();
            // The data file is named by the painting's UUID inside the app's "painting_data"
            // external files directory.
            new File(tapesCallback.activity.getExternalFilesDir("painting_data"), tapesCallback.activity.painting.UUID).delete();
        } catch (Exception ign) {
        }

        Painting painting = tapesCallback.activity.painting;
        // If deletePainting throws, the counter is never set and stays at -1, so
        // DeleteResultRunnable neither toasts nor closes anything.
        int result = LocalDb.getInstance().paintingDao().deletePainting(painting);
        resultCount.set(result);
    }
}
