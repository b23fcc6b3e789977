/*
 * Keeps final references to a constraint layout root, a frame layout container and a RecyclerView,
 * assigned once by the constructor without null checks.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPageBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout container;

    public final RecyclerView recyclerView;

    /**
     * The Layer, ImageView and TextView arguments are accepted but not stored, so this binding
     * exposes only three views.
     */
    public ListPageBinding(ConstraintLayout rootView,
                           FrameLayout container,
                           Layer layer,
                           ImageView imageView,
                           RecyclerView recyclerView,
                           TextView textView) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
