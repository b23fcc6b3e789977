/*
 * Keeps a StickerActivity reference for use as the remote data list's item click listener.
 */
package app.paint.listener;

import com.dalreno.paint.main.StickerActivity;

import app.remotedata.RemoteDataListAdapter;

public final class StickerCallback implements RemoteDataListAdapter.OnItemClickListener {
    public final StickerActivity activity;

    public StickerCallback(StickerActivity activity) {
        this.activity = activity;
    }
}
