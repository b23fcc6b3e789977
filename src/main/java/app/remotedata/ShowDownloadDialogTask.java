/*
 * Creates a fresh download dialog on the UI thread and shows it. It is stored on the activity
 * before show() is called, so ItemDownloadClickListener can see a download is in progress and
 * DownloadThread can poll the dialog for cancellation.
 */
package app.remotedata;

import app.paint.listener.StickerPickCallback;

public final class ShowDownloadDialogTask implements Runnable {
    public final RemoteDataItem.ItemListener callback;

    @Override // java.lang.Runnable
    public final void run() {
        RemoteDataItem.ItemListener itemListener = this.callback;
        StickerPickCallback stickerPickCallback = (StickerPickCallback) itemListener;
        // Each run replaces any earlier dialog reference, so cancel checks follow the newest
        // dialog.
        stickerPickCallback.activity.downloadingDialog = new DownloadProgressDialog();
        stickerPickCallback.activity.downloadingDialog.show(stickerPickCallback.activity.getSupportFragmentManager(), "DownloadingDialog");
    }

    public ShowDownloadDialogTask(RemoteDataItem.ItemListener itemListener) {
        this.callback = itemListener;
    }
}
