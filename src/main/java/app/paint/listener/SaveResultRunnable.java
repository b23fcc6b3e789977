/*
 * Finishes the save flow on the activity. It clears isLoaded and shows a success toast when the
 * flag is nonzero. When hasExistingPainting is 0 it opens the preview for the painting's UUID. The
 * activity is finished in every case.
 */
package app.paint.listener;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.paint.main.PaintingActivity;
import com.dalreno.paint.main.PreviewActivity;

import java.util.concurrent.atomic.AtomicLong;

public final class SaveResultRunnable implements Runnable {
    public final PaintingActivity.SaveListener owner;
    public final AtomicLong resultFlag;

    public SaveResultRunnable(PaintingActivity.SaveListener owner, AtomicLong resultFlag) {
        this.owner = owner;
        this.resultFlag = resultFlag;
    }

    @Override
    public final void run() {
        PaintingActivity.SaveListener owner = this.owner;
        AtomicLong flag = this.resultFlag;
        owner.activity.isLoaded = false;
        if (flag.get() != 0) {
            ToastUtils.showShort("保存成功");
        }
        // Starting the preview depends only on hasExistingPainting, not on the flag, so it happens
        // whether or not the save reported success.
        if (owner.activity.hasExistingPainting == 0) {
            Intent intent = new Intent(owner.activity, PreviewActivity.class);
            intent.putExtra("PAINTING_UUID", owner.activity.painting.UUID);
            owner.activity.startActivity(intent);
        }
        // finish runs on every path, after the preview has been started where it applies.
        owner.activity.finish();
    }
}
