/*
 * Keeps final references to a constraint layout root and a RecyclerView, set once by the
 * constructor.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPanelBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * The ImageView and TextView arguments are accepted but not kept as fields.
     */
    public RecyclerPanelBinding(ConstraintLayout rootView,
                                ImageView imageView,
                                RecyclerView recyclerView,
                                TextView textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
