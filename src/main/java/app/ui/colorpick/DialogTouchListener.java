package app.ui.colorpick;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import b.c.a.b.j;

/**
 * Touch handling for the close icon: L(true) on press, L(false) on release. Returning true
 * consumes every event, so the icon gets no click callbacks.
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
                behavior.L(true);
                j.a("color_dialog", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                behavior.L(false);
                j.a("color_dialog", "ACTION_UP");
                break;
        }
        return true;
    }
}
