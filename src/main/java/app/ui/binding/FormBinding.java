/*
 * Holds final references to a frame layout root, a confirm button, two text inputs, a relative
 * layout and a RecyclerView, each assigned once in the constructor without null checks.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FormBinding {
    public final FrameLayout rootView;

    public final Button confirmButton;

    public final EditText firstInput;

    public final EditText secondInput;

    public final RelativeLayout contentLayout;

    public final RecyclerView recyclerView;

    /**
     * titleText is accepted but not kept as a field. firstInput and secondInput are stored in the
     * order the two EditText arguments arrive.
     */
    public FormBinding(FrameLayout rootView,
                       Button confirmButton,
                       TextView titleText,
                       EditText firstInput,
                       EditText secondInput,
                       RelativeLayout contentLayout,
                       RecyclerView recyclerView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }
}
