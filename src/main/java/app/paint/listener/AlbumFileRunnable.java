/*
 * Resolves a picked album path to a cached image file and hands the result back through a
 * one-element Uri array, which is its only output. On any exception the slot keeps whatever it
 * held and the error is logged. AlbumResultRunnable reads that same kind of slot and does nothing
 * when it is null.
 */
package app.paint.listener;

import android.net.Uri;
import android.util.Log;

import app.ui.common.MediaUtils;
import app.util.AppLog;

import com.dalreno.paint.main.PaintingActivity;

import java.io.File;

public final class AlbumFileRunnable implements Runnable {
    public final PaintingActivity.BackgroundResultListener owner;
    public final String path;
    public final Uri[] uris;

    public AlbumFileRunnable(PaintingActivity.BackgroundResultListener owner, String path, Uri[] uris) {
        this.owner = owner;
        this.path = path;
        this.uris = uris;
    }

    @Override
    public final void run() {
        PaintingActivity.BackgroundResultListener owner = this.owner;
        String path = this.path;
        Uri[] uris = this.uris;
        try {
            File appSelfImgFile = MediaUtils.getCachedImageFile(owner.activity, path);
            // Only index 0 is written, so the array needs at least one element. The Uri is stored
            // before the debug log, so a failure while logging still leaves it in place.
            uris[0] = Uri.fromFile(appSelfImgFile);
            AppLog.log(Log.DEBUG, "img", "appSelfImgFile", appSelfImgFile.getAbsolutePath(), Uri.fromFile(appSelfImgFile));
        } catch (Exception e) {
            AppLog.log(Log.ERROR, AppLog.config.getGlobalTag(), "img", e);
        }
    }
}
