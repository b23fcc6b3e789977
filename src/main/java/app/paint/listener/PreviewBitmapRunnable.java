/*
 * Saves the painting's preview image to the system album as a JPEG, under the app's name, at most
 * once per painting.
 */
package app.paint.listener;

import android.graphics.Bitmap;

import com.dalreno.paint.main.PreviewActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.dalreno.paint.R;

public final class PreviewBitmapRunnable implements Runnable {

    public final PreviewActivity activity;

    public PreviewBitmapRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.activity;
        // previewFile caches the saved result, so repeated runs do nothing while it is non-null.
        // PaintingLoadObserver resets it to null for each new painting.
        if (previewActivity.previewFile == null) {
            previewActivity.previewFile = ImageUtils.save2Album(ImageUtils.getBitmap(previewActivity.painting.getPreview()),
                    previewActivity.getString(R.string.app_name),
                    Bitmap.CompressFormat.JPEG);
        }
    }
}
