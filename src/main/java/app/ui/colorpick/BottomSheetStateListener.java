package app.ui.colorpick;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.common.MediaUtils2;
import b.c.a.b.j;

/**
 * Watches the picker sheet. Reaching the hidden state dismisses the dialog, and every settled
 * state calls behavior.L(false) again.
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
        j.a("color_dialog", "onStateChanged:" + newState);
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN: {
                behavior.L(false);
                // Dismissing here lets the cached dialog be shown again from the swatch strip.
                MediaUtils2.dismissDialogSafely(fragment.colorDialog);
                break;
            }
            case BottomSheetBehavior.STATE_EXPANDED:
            case BottomSheetBehavior.STATE_COLLAPSED:
                behavior.L(false);
                break;
        }
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {

    }
}
