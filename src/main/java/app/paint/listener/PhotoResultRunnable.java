/*
 * Adds the photo whose Uri sits in slot 0 of the array as a sticker layer and selects it. A null
 * slot means the photo was not resolved, so nothing happens. The view is scheduled for refresh and
 * invalidated so the new layer shows.
 */
package app.paint.listener;

import android.net.Uri;

import com.dalreno.paint.main.PaintingActivity;

import painting.editor.PaintingDocument;

public final class PhotoResultRunnable implements Runnable {
    public final PaintingActivity.PhotoResultListener activity;
    public final Uri[] uris;

    public PhotoResultRunnable(PaintingActivity.PhotoResultListener activity, Uri[] uris) {
        this.activity = activity;
        this.uris = uris;
    }

    @Override
    public final void run() {
        PaintingActivity.PhotoResultListener owner = this.activity;
        Uri[] uris = this.uris;
        if (uris[0] == null) {
            return;
        }
        owner.activity.analytics.onEvent("um_event_add_photo");
        PaintingActivity outer = owner.activity;
        PaintingDocument doc = outer.paintManager;
        // The layer returned by addStickerLayer is selected at once, so the new photo is the
        // selected layer.
        doc.setSelectedLayer(doc.addStickerLayer(outer, uris[0], outer.binding.paintView));
        owner.activity.binding.paintView.scheduleRefresh();
        owner.activity.binding.paintView.invalidate();
    }
}
