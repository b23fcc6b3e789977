/*
 * Delivers a finished download to the sticker picker on whatever thread runs it. A result code of
 * 0 passes a file Uri for the downloaded file; any other code passes null, which signals that no
 * sticker is available.
 */
package app.remotedata;

import android.net.Uri;

import app.paint.listener.StickerPickCallback;

import java.io.File;

public final class FileReadyTask implements Runnable {
    public final int resultCode;
    public final RemoteDataItem.ItemListener callback;
    public final File file;

    @Override // java.lang.Runnable
    public final void run() {
        int code = this.resultCode;
        RemoteDataItem.ItemListener itemListener = this.callback;
        File readyFile = this.file;
        ((StickerPickCallback) itemListener).onStickerPicked(code == 0 ? Uri.fromFile(readyFile) : null);
    }

    public FileReadyTask(int resultCode, RemoteDataItem.ItemListener itemListener, File file) {
        this.resultCode = resultCode;
        this.callback = itemListener;
        this.file = file;
    }
}
