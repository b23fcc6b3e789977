/*
 * Adds a picked album image as a new background layer of the painting document, using the Uri in
 * slot 0 of the array. A null slot means no image was resolved, so nothing is counted, added or
 * redrawn. After the layer is added, the paint view is both scheduled for refresh and invalidated.
 */
package app.paint.listener;

import android.net.Uri;

import com.dalreno.paint.main.PaintingActivity;

import painting.editor.PaintingDocument;
import painting.editor.background.ImageBackgroundLayer;
import painting.editor.content.editable.EditableContent;
import painting.editor.source.BitmapSource;

public final class AlbumResultRunnable implements Runnable {
    public final PaintingActivity.BackgroundResultListener owner;
    public final Uri[] uris;

    public AlbumResultRunnable(PaintingActivity.BackgroundResultListener owner, Uri[] uris) {
        this.owner = owner;
        this.uris = uris;
    }

    @Override
    public final void run() {
        PaintingActivity.BackgroundResultListener owner = this.owner;
        Uri[] uris = this.uris;
        // Returning before the analytics event keeps failed picks out of the event count.
        if (uris[0] == null) {
            return;
        }
        owner.activity.analytics.onEvent("um_event_bg_from_album");
        PaintingDocument doc = owner.activity.paintManager;
        PaintingActivity outer = owner.activity;
        // The Uri is wrapped in three steps: a BitmapSource, then EditableContent, then an
        // ImageBackgroundLayer.
        doc.addBackgroundLayer(new ImageBackgroundLayer(new EditableContent(new BitmapSource(outer, uris[0]))));
        owner.activity.binding.paintView.scheduleRefresh();
        owner.activity.binding.paintView.invalidate();
    }
}
