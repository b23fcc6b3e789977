package app.ui.colorpick;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.common.MediaUtils2;
import com.blankj.utilcode.util.LogUtils;

/**
 * Watches the picker sheet. Reaching the hidden state dismisses the dialog, and every settled
 * state calls behavior.setDraggable(false) again.
 */
public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {

    public final ColorSelectFragment fragment;
    public final BottomSheetBehavior behavior;

    public BottomSheetStateListener(ColorSelectFragment fragment, BottomSheetBehavior behavior) {
        this.fragment = fragment;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        LogUtils.dTag("color_dialog", "onStateChanged:" + newState);
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN: {
                behavior.setDraggable(false);
                // Dismissing here lets the cached dialog be shown again from the swatch strip.
                MediaUtils2.dismissDialogSafely(fragment.colorDialog);
                break;
            }
            case BottomSheetBehavior.STATE_EXPANDED:
            case BottomSheetBehavior.STATE_COLLAPSED:
                behavior.setDraggable(false);
                break;
        }
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {

    }
}
