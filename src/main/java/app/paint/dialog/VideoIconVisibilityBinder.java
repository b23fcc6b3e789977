/*
 * When a save type is clicked, shows the owner's contentLayout only for saveTypes[2]. For other
 * types it becomes INVISIBLE rather than GONE, so the layout keeps its space.
 */
package app.paint.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;

public class VideoIconVisibilityBinder implements SimpleRecyclerAdapter.ItemClickCallback {

    public final SaveDialog owner;

    public VideoIconVisibilityBinder(SaveDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerViewHolder holder, int position) {
        String type = owner.adapter.getItem(position);
        owner.binding.contentLayout.setVisibility(SaveDialog.saveTypes[2].equals(type) ? View.VISIBLE : View.INVISIBLE);
    }
}
