/*
 * Wraps a row view and caches its child views by ID in a SparseArray. Each ID's findViewById runs
 * once for each holder while the result is non-null. setText goes through that cache and returns
 * the holder for chaining.
 */
package app.ui.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views = new SparseArray<>(8);
    public RecyclerViewHolder(Context context, View view) {
        super(view);
    }

    public <T extends View> T findView(int id) {
        T view = (T) this.views.get(id);
        // A null result is also stored, but get returns null for it, so that ID is looked up again
        // next time.
        if (view == null) {
            view = this.itemView.findViewById(id);
            this.views.put(id, view);
        }
        return view;
    }

    public RecyclerViewHolder setText(int i, String str) {
        ((TextView) findView(i)).setText(str);
        return this;
    }
}
