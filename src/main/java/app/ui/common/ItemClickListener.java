/*
 * Handles a click on a row bound by SimpleRecyclerAdapter and reports it in two ways. The
 * adapter's external ItemClickCallback gets the position the RecyclerView reports at click time.
 * The adapter's own onItemClick hook gets the position captured when the row was bound.
 */
package app.ui.common;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final SimpleRecyclerAdapter adapter;
    public final RecyclerViewHolder holder;
    public final int position;

    public ItemClickListener(SimpleRecyclerAdapter simpleRecyclerAdapter, RecyclerViewHolder recyclerViewHolder, int i) {
        this.adapter = simpleRecyclerAdapter;
        this.holder = recyclerViewHolder;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SimpleRecyclerAdapter simpleRecyclerAdapter = this.adapter;
        // The callback is skipped while the adapter is detached, because recyclerView is null
        // then.
        if (simpleRecyclerAdapter.itemClickListener != null && view != null && simpleRecyclerAdapter.recyclerView != null) {
            simpleRecyclerAdapter.itemClickListener.onItemClick(this.adapter.recyclerView, this.holder, this.adapter.recyclerView.getChildAdapterPosition(view));
        }
        // This runs even when the callback was skipped. The stored position can be out of date if
        // items moved after binding.
        this.adapter.onItemClick(this.adapter.recyclerView, this.holder, this.position);
    }
}
