/*
 * Serves as the base adapter for a list drawn with one layout, with an optional single empty-state
 * view. View type 0 stands for emptyView when the list is empty, and type 1 inflates layoutResId.
 * Binding attaches a fresh ItemClickListener and hands the item to the subclass's bindItem. The
 * recyclerView field is set on attach and cleared on detach, and ItemClickListener reads it to
 * resolve positions.
 */
package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    public Context context;
    public View emptyView;
    public LayoutInflater inflater;
    public List<T> items;
    public ItemClickCallback itemClickListener;
    public int layoutResId;
    public RecyclerView recyclerView;

    public interface ItemClickCallback {
        void onItemClick(RecyclerView recyclerView, RecyclerViewHolder holder, int position);
    }

    public abstract void bindItem(RecyclerViewHolder holder, T item, int position);

    public SimpleRecyclerAdapter(Context context, List<T> list, int i) {
        List<T> arrayList;
        this.context = context;
        // A null list is replaced with a new ArrayList, so items is never null after construction.
        if (list == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = list;
        }
        this.items = arrayList;
        this.layoutResId = i;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<T> list = this.items;
        // For example, an empty list gives a count of 1 when emptyView is set and 0 when it is
        // not, so the empty view fills exactly one row.
        if (list != null && !list.isEmpty()) {
            return this.items.size();
        }
        if (this.emptyView != null) {
            return 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Type 0 needs both an empty list and a set emptyView, which matches the single row
        // getItemCount reports for that case.
        if (this.emptyView != null && this.items.isEmpty()) {
            return 0;
        }
        return 1;
    }

    public void onItemClick(RecyclerView recyclerView, RecyclerViewHolder recyclerViewHolder, int i) {
    }

    public T getItem(int i) {
        List<T> list = this.items;
        // Any index outside the list, negative or too large, returns null instead of throwing.
        if (list != null && !list.isEmpty() && this.items.size() > i && i >= 0) {
            return this.items.get(i);
        }
        return null;
    }

    public Context getContext() {
        return this.context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        int itemViewType = getItemViewType(i);
        // The empty-view row gets no click listener and no bindItem call, since it has no item.
        if (itemViewType != 0 && itemViewType != 2) {
            // A new listener is made on every bind, so it always carries the position from the
            // latest bind.
            recyclerViewHolder.itemView.setOnClickListener(new ItemClickListener(this, recyclerViewHolder, i));
            bindItem(recyclerViewHolder, this.items.get(i), i);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            if (this.emptyView != null) {
                view = this.emptyView;
            }
        } else if (viewType == 1) {
            // With attachToRoot set to false, the parent supplies only the layout params and
            // RecyclerView adds the view itself.
            view = this.inflater.inflate(this.layoutResId, parent, false);
        }
        return new RecyclerViewHolder(this.context, view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeping the RecyclerView lets clicks turn a view into its current adapter position.
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
