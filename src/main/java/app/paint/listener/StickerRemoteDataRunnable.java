/*
 * Hands the sticker list it was built with to the StickerActivity's sticker picker through
 * setRemoteData, packaged as a Runnable.
 */
package app.paint.listener;

import com.dalreno.paint.main.StickerActivity;

import java.util.ArrayList;

public class StickerRemoteDataRunnable implements Runnable {
    public final StickerActivity activity;
    public final ArrayList stickerList;

    public StickerRemoteDataRunnable(StickerActivity activity, ArrayList stickerList) {
        this.activity = activity;
        this.stickerList = stickerList;
    }

    @Override
    public void run() {
        activity.binding.stickerPicker.setRemoteData(stickerList);
    }
}
