package app.paint.listener;

import app.remotedata.RemoteDataLoader;

import com.dalreno.paint.main.StickerActivity;

/**
 * Remote data callback tied to one sticker activity.
 */
public class StickerCallback2 implements RemoteDataLoader.Callback {

    public final StickerActivity activity;

    public StickerCallback2(StickerActivity activity) {
        this.activity = activity;
    }
}
