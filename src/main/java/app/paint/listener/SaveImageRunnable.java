/*
 * Renders the preview document at the chosen width and height and saves the bitmap as a JPEG to
 * the system album, under the app's name. It reaches the activity through the
 * ResolutionSelectListener that created it.
 */
package app.paint.listener;

import android.graphics.Bitmap;

import com.dalreno.paint.main.PreviewActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.dalreno.paint.R;

public final class SaveImageRunnable implements Runnable {

    public final ResolutionSelectListener callback;
    public final int width;
    public final int height;

    public SaveImageRunnable(ResolutionSelectListener callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        ResolutionSelectListener callback = this.callback;
        int width = this.width;
        int height = this.height;
        PreviewActivity activity = callback.activity;
        // Unlike PreviewBitmapRunnable, nothing is cached on the activity, so each run renders and
        // saves a new image.
        ImageUtils.save2Album(activity.paintingDocument.renderBitmap(activity, width, height),
                activity.getString(R.string.app_name),
                Bitmap.CompressFormat.JPEG);
    }
}
