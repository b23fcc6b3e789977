package app.paint.listener;

import android.graphics.Bitmap;

import com.dalreno.paint.main.PreviewActivity;
import com.umeng.umzid.R;

public final class PreviewBitmapRunnable implements Runnable {

    public final PreviewActivity activity;

    public PreviewBitmapRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.activity;
        // Built once per loaded painting. The load observer sets it back to null when a new
        // painting arrives.
        if (previewActivity.previewBitmap == null) {
            previewActivity.previewBitmap = a.v.m.V(a.v.m.I(previewActivity.painting.getPreview()),
                    previewActivity.getString(R.string.app_name),
                    Bitmap.CompressFormat.JPEG);
        }
    }
}
