/*
 * When the popup it is attached to closes, unchecks the PaintingActivity's paint toggle.
 */
package app.paint.listener;

import android.widget.PopupWindow;

import com.dalreno.paint.main.PaintingActivity;

public final class PopupUncheckListener implements PopupWindow.OnDismissListener {

    public final PaintingActivity activity;

    public PopupUncheckListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.binding.paintToggle.setChecked(false);
    }
}
