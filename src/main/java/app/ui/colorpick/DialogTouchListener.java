package app.ui.colorpick;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.blankj.utilcode.util.LogUtils;

/**
 * Touch handling for the close icon: setDraggable(true) on press, setDraggable(false) on release.
 * Returning true consumes every event, so the icon gets no click callbacks.
 */
public class DialogTouchListener implements View.OnTouchListener {

    public final BottomSheetBehavior behavior;

    public DialogTouchListener(ColorSelectFragment fragment, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                behavior.setDraggable(true);
                LogUtils.dTag("color_dialog", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                behavior.setDraggable(false);
                LogUtils.dTag("color_dialog", "ACTION_UP");
                break;
        }
        return true;
    }
}
