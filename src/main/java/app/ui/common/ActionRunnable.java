package app.ui.common;

/**
 * Dismisses the task's dialog through MediaUtils but never runs the task's callback.
 */
public final class ActionRunnable implements Runnable {
    public final ProgressRunner.DismissTask dismissTask;

    @Override // java.lang.Runnable
    public final void run() {
        MediaUtils.dismissDialogSafely(this.dismissTask.dialog);
    }

    public ActionRunnable(ProgressRunner.DismissTask dismissTask) {
        this.dismissTask = dismissTask;
    }
}
