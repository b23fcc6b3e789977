/*
 * Unchecks the popup toggle whenever its popup window is dismissed, so the toggle's checked state
 * follows the popup however it was closed.
 */
package app.paint.listener;

import android.widget.PopupWindow;

import com.dalreno.paint.main.PaintingActivity;

public final class PaintingDismissListener implements PopupWindow.OnDismissListener {
    public final PaintingActivity activity;

    public PaintingDismissListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.binding.popupToggle.setChecked(false);
    }
}
