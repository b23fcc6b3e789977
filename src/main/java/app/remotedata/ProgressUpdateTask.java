/*
 * Updates the download dialog's circular indicator and percentage text from byte counts, on the UI
 * thread. Updates are skipped when the activity is finishing, the dialog is not attached, or the
 * user has cancelled.
 */
package app.remotedata;

import android.widget.TextView;

import app.paint.listener.StickerPickCallback;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalreno.paint.R;

public final class ProgressUpdateTask implements Runnable {
    public final RemoteDataItem.ItemListener callback;
    public final long downloaded;
    public final long total;

    @Override // java.lang.Runnable
    public final void run() {
        RemoteDataItem.ItemListener itemListener = this.callback;
        long downloadedBytes = this.downloaded;
        long totalBytes = this.total;
        StickerPickCallback stickerPickCallback = (StickerPickCallback) itemListener;
        // getContext() is null until the dialog fragment is attached and after it is detached, so
        // updates in those windows are dropped.
        if (!stickerPickCallback.activity.isFinishing() && stickerPickCallback.activity.downloadingDialog.getContext() != null) {
            DownloadProgressDialog downloadProgressDialog = stickerPickCallback.activity.downloadingDialog;
            // Multiplying before dividing keeps precision in integer math, and long arithmetic
            // avoids overflow on large files: 350 of 1000 bytes gives 35.
            int progress = (int) ((100 * downloadedBytes) / totalBytes);
            // After a cancel the message keeps the cancelling text set by
            // CancelDownloadClickListener.
            if (!downloadProgressDialog.cancelled) {
                CircularProgressIndicator progressIndicator = downloadProgressDialog.progressIndicator;
                if (progressIndicator != null) {
                    // Progress starts indeterminate and switches to a determinate value on the
                    // first update.
                    progressIndicator.setIndeterminate(false);
                    progressIndicator.setProgress(progress);
                }
                TextView messageView = downloadProgressDialog.messageView;
                if (messageView != null) {
                    messageView.setText(downloadProgressDialog.getString(R.string.remotedata_downloading_progress, progress));
                }
            }
        }
    }

    public ProgressUpdateTask(RemoteDataItem.ItemListener itemListener, long downloaded, long total) {
        this.callback = itemListener;
        this.downloaded = downloaded;
        this.total = total;
    }
}
