/*
 * Implements the remote data loader's callback and only keeps the sticker activity it was created
 * for. It defines no methods of its own.
 */
package app.paint.listener;

import app.remotedata.RemoteDataLoader;

import com.dalreno.paint.main.StickerActivity;

/**
 * Remote data callback tied to one sticker activity.
 */
public class StickerLoadCallback implements RemoteDataLoader.Callback {

    public final StickerActivity activity;

    public StickerLoadCallback(StickerActivity activity) {
        this.activity = activity;
    }
}
