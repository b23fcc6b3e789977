/*
 * A click listener that closes the StickerActivity it was built with, whichever view was clicked.
 */
package app.paint.listener;

import android.view.View;

import com.dalreno.paint.main.StickerActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public FinishOnClickListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
