/*
 * Extends SimpleRecyclerAdapter with an empty TreeSet. The set uses natural ordering, so items
 * added to it must be Comparable.
 */
package app.ui.common;

import android.content.Context;

import java.util.List;
import java.util.TreeSet;

public abstract class SortedAdapter<T, K extends RecyclerViewHolder> extends SimpleRecyclerAdapter<T> {
    public TreeSet<T> sortedItems = new TreeSet<>();

    public SortedAdapter(Context context, int i, List<T> list) {
        super(context, list, i);
    }
}
