/*
 * When its popup closes, unchecks the PaintingActivity's layer toggle so the toggle matches the
 * closed popup.
 */
package app.paint.listener;

import android.widget.PopupWindow;

import com.dalreno.paint.main.PaintingActivity;

public final class ToolbarDismissListener implements PopupWindow.OnDismissListener {

    public final PaintingActivity activity;

    public ToolbarDismissListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.binding.layerToggle.setChecked(false);
    }
}
