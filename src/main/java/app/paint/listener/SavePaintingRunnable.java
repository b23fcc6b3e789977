/*
 * Persists the painting for the activity's save flow. It updates the existing row, or creates the
 * painting and inserts it, and then saves the document contents. isLoaded is raised while this
 * runs and dropped again on failure. Only a nonzero flag means success; SaveResultRunnable shows
 * its success toast only for a nonzero value.
 */
package app.paint.listener;

import android.text.TextUtils;
import android.util.Log;

import app.util.AppLog;

import com.dalreno.paint.db.LocalDb;
import com.dalreno.paint.db.entity.Painting;
import com.dalreno.paint.main.PaintingActivity;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes the activity's painting row, saves the drawing content under the painting's UUID, then
 * stores the row id in resultFlag.
 */
public final class SavePaintingRunnable implements Runnable {
    public final PaintingActivity.SaveListener owner;
    public final String title;
    public final AtomicLong resultFlag;

    public SavePaintingRunnable(PaintingActivity.SaveListener owner, String title, AtomicLong resultFlag) {
        this.owner = owner;
        this.title = title;
        this.resultFlag = resultFlag;
    }

    @Override
    public final void run() {
        PaintingActivity.SaveListener owner = this.owner;
        String title = this.title;
        AtomicLong result = this.resultFlag;
        try {
            owner.activity.isLoaded = true;
            long rowId;
            // An existing painting is updated with a fresh timestamp. Its title is replaced only
            // by a non-empty title, so an empty or null title keeps the old one.
            if (owner.activity.painting != null) {
                if (!TextUtils.isEmpty(title)) {
                    owner.activity.painting.title = title;
                }
                owner.activity.painting.updateTs = System.currentTimeMillis();
                rowId = LocalDb.getInstance().paintingDao().updatePainting(owner.activity.painting);
            } else {
                // The new painting is stored on the activity before the insert, so the UUID used
                // for the content save, and by later saves, is this one's. preInit runs before the
                // title is set, so a non-empty title overrides whatever preInit sets.
                owner.activity.painting = new Painting();
                owner.activity.painting.preInit();
                if (!TextUtils.isEmpty(title)) {
                    owner.activity.painting.title = title;
                }
                rowId = LocalDb.getInstance().paintingDao().createPainting(owner.activity.painting);
            }
            owner.activity.paintManager.save(owner.activity, owner.activity.painting.UUID);
            // Set after the content save, so a failure in paintManager.save leaves the flag zero.
            result.set(rowId);
        } catch (Exception e) {
            // On failure the flag keeps its earlier value and isLoaded is reset. The activity's
            // painting field may already hold the newly created entity.
            owner.activity.isLoaded = false;
            AppLog.log(Log.ERROR, "paint", "加载涂鸦作品数据失败");
        }
    }
}
