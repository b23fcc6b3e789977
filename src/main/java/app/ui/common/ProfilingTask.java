package app.ui.common;

import android.os.Process;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

public class ProfilingTask implements Runnable {
    public Class lockClass;
    public StringBuilder log = new StringBuilder();
    public Runnable onFinish;
    public Runnable task;
    public Thread thread;

    /**
     * A non-null lockClass is the lock that run holds around the task, so tasks given the same
     * class run one at a time.
     */
    public ProfilingTask(Runnable task, Runnable onFinish, Class lockClass) {
        // The thread is created but not started here, and it is named with this object's toString.
        this.thread = new Thread(this, toString());
        this.task = task;
        this.onFinish = onFinish;
        this.lockClass = lockClass;
    }

    /**
     * Only runs longer than one second are logged. For example, 1534 ms elapsed is logged as
     * "1.534".
     */
    public final void logIfSlow(long startTime) {
        String callers = this.log.toString().trim();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1000) {
            LogUtils.log(Log.DEBUG, "profilingLog", callers, String.format("%.3f", elapsed / 1000.0d));
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (new Object()) {
            // Android priority 10 is the background level, below the default of 0.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (this.task != null) {
                Class lock = this.lockClass;
                if (lock != null) {
                    synchronized (lock) {
                        long currentTimeMillis = System.currentTimeMillis();
                        this.task.run();
                        logIfSlow(currentTimeMillis);
                    }
                } else {
                    long startTime = System.currentTimeMillis();
                    this.task.run();
                    logIfSlow(startTime);
                }
            }
            Runnable runnable = this.task;
            // Cancellation is checked after the task runs. A cancelled task stops onFinish from
            // being posted, so the dialog stays and its callback never runs.
            if ((runnable instanceof CancellableTask) && ((CancellableTask) runnable).cancelled) {
                return;
            }
            if (this.onFinish != null) {
                MediaUtils.mainHandler.post(this.onFinish);
            }
        }
    }

    public static abstract class CancellableTask implements Runnable {
        public boolean cancelled;
        public TaskListener listener;
    }

    public interface TaskListener {
    }
}
