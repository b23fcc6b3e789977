/*
 * Keeps final references to a layout root and its two buttons, set once in the constructor with no
 * null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPairBinding {
    public final ConstraintLayout rootView;

    public final AppCompatButton positiveButton;

    public final AppCompatButton negativeButton;

    /**
     * The two text views and two plain views are accepted but not stored, so this object gives
     * callers only the root and the buttons.
     */
    public ButtonPairBinding(ConstraintLayout rootView,
                             AppCompatButton positiveButton,
                             AppCompatButton negativeButton,
                             TextView messageTextView,
                             TextView titleTextView,
                             View paddingView,
                             View separatorView) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
