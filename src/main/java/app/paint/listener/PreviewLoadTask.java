/*
 * A cancellable task that loads the PreviewActivity's document by the painting's UUID. On failure
 * it logs, marks itself cancelled and, if a listener is set, posts that listener to the main
 * handler wrapped in an ActionRunnable.
 */
package app.paint.listener;

import app.ui.common.ActionRunnable;
import app.ui.common.ProfilingTask;
import app.ui.common.ProgressRunner;
import app.ui.common.MediaUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dalreno.paint.main.PreviewActivity;

public class PreviewLoadTask extends ProfilingTask.CancellableTask {
    public final PreviewActivity activity;

    public PreviewLoadTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.paintingDocument.load(activity, activity.painting.UUID);
        } catch (Exception e) {
            LogUtils.log(LogUtils.E, "preview", "加载作品数据失败");
            cancelled = true;
            ProfilingTask.TaskListener taskListener = this.listener;
            if (taskListener != null) {
                // The listener must be a ProgressRunner.DismissTask, or this cast throws
                // ClassCastException.
                ProgressRunner.DismissTask progressListener = (ProgressRunner.DismissTask) taskListener;
                MediaUtils.mainHandler.post(new ActionRunnable(progressListener));
            }
        }
    }
}
