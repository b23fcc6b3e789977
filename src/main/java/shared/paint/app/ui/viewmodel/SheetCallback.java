package shared.paint.app.ui.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.common.MediaUtils2;

/**
 * Watches the colour picker sheet. Reaching the hidden state dismisses the dialog, so it can be
 * shown again from the colour row, and every settled state stops dragging again.
 */
public class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PaintingViewModel model;
    public final BottomSheetBehavior behavior;

    public SheetCallback(PaintingViewModel model, BottomSheetBehavior behavior) {
        this.model = model;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN:
                behavior.setDraggable(false);
                MediaUtils2.dismissDialogSafely(model.colorPickerDialog);
                break;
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
