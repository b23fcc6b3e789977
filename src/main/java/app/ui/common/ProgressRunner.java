/*
 * Runs work off the main thread behind a loading dialog. runWithProgress shows the dialog and
 * wraps the task in a ProfilingTask whose finish step is a DismissTask. It records the calling
 * stack frames from the app's own package for the slow-task log, then starts the worker thread.
 * For a CancellableTask, the same DismissTask also becomes the task's listener, so both see one
 * dialog and one callback.
 */
package app.ui.common;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;

import app.paint.dialog.LoadingDialog;

import java.util.Objects;

public class ProgressRunner {
    /**
     * Shows a loading dialog and runs task on a new worker thread. After that,
     * MediaUtils.mainHandler gets the dismiss task, which closes the dialog and runs onFinish.
     */
    public static void runWithProgress(AppCompatActivity activity, Runnable task, Runnable onFinish) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        if (!TextUtils.isEmpty(null)) {
            TextView textView = loadingDialog.tipView;
            if (textView != null) {
                textView.setText(null);
            }
        }
        loadingDialog.show();
        // The dialog is shown before the worker starts, so it is already up by the time
        // DismissTask can close it.
        DismissTask dismissTask = new DismissTask(activity, loadingDialog, onFinish);
        // Only a CancellableTask receives the listener, and a plain Runnable runs without one.
        if (task instanceof ProfilingTask.CancellableTask) {
            ((ProfilingTask.CancellableTask) task).listener = dismissTask;
        }
        // A null lock class means tasks from separate runWithProgress calls can run at the same
        // time.
        ProfilingTask profilingTask = new ProfilingTask(task, dismissTask, null);
        // Record the app's own callers for the slow-task log
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            String packageName = Utils.getApp().getPackageName();
            Objects.requireNonNull(packageName,
                    "Detected an attempt to return null from a method com.blankj.utilcode.util.AppUtils.getAppPackageName() marked by @androidx.annotation.NonNull");
            // A frame is kept only when its class name starts with the app's package name, which
            // drops framework and library frames.
            if (className.startsWith(packageName)) {
                profilingTask.log.append(element.getClassName());
                profilingTask.log.append(": ");
                profilingTask.log.append(element.getMethodName());
                profilingTask.log.append("\n\r");
            }
        }
        // The log is filled before start, so the worker thread is sure to see every appended line.
        profilingTask.thread.start();
    }

    public static class DismissTask implements Runnable, ProfilingTask.TaskListener {
        public AppCompatActivity activity;
        public Runnable callback;
        public LoadingDialog dialog;

        public DismissTask(AppCompatActivity activity, LoadingDialog loadingDialog, Runnable runnable) {
            this.activity = activity;
            this.dialog = loadingDialog;
            this.callback = runnable;
        }

        @Override // java.lang.Runnable
        public void run() {
            // The dismiss is skipped for a finishing activity, but the callback still runs in
            // either case.
            if (!this.activity.isFinishing()) {
                this.dialog.dismiss();
            }
            Runnable runnable = this.callback;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
