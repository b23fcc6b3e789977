/*
 * Bottom-sheet callback for the colour picker dialog. It turns dragging off again once the sheet
 * expands, collapses or hides, so only a drag enabled elsewhere, such as from the close icon, can
 * move the sheet.
 */
package app.ui.colorpick;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.common.MediaUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * Watches the picker sheet. Reaching the hidden state dismisses the dialog, and every settled
 * state calls behavior.setDraggable(false) again.
 */
public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {

    public final Dialog dialog;
    public final BottomSheetBehavior behavior;

    public BottomSheetStateListener(Dialog dialog, BottomSheetBehavior behavior) {
        this.dialog = dialog;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        LogUtils.dTag("color_dialog", "onStateChanged:" + newState);
        // Dragging, settling and any other states are left alone, so a drag in progress keeps the
        // draggable flag it started with.
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN: {
                behavior.setDraggable(false);
                MediaUtils.dismissDialogSafely(dialog);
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
