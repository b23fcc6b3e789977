/*
 * Relays a finished download to the UI by running a task on the activity's UI thread with the
 * result code, item listener and target file, then clears the item's downloading flag.
 */
package app.remotedata;

import android.app.Activity;

import java.io.File;

public class DownloadResultHandler implements DownloadThread.DownloadCallback {
    public final RemoteDataItem item;
    public final RemoteDataItem.ItemListener listener;
    public final Activity activity;
    public final File file;

    public DownloadResultHandler(RemoteDataItem item, RemoteDataItem.ItemListener listener, Activity activity, File file) {
        this.item = item;
        this.listener = listener;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResult(int result) {
        activity.runOnUiThread(new FileReadyTask(result, listener, file));
        // The flag is cleared on the calling thread, possibly before the posted task has run.
        item.downloading = false;
    }
}
