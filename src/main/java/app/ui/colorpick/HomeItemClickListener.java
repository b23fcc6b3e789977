/*
 * Opens PreviewActivity for the tapped painting, started from the fragment. The UUID of the
 * adapter item at the tapped position goes along as the PAINTING_UUID extra.
 */
package app.ui.colorpick;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;

import com.dalreno.paint.main.PreviewActivity;

/**
 * 图片列表点击列表
 */
final class HomeItemClickListener implements SimpleRecyclerAdapter.ItemClickCallback {
    public final HomeFragment fragment;

    public HomeItemClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final RecyclerView recyclerView,
                                  final RecyclerViewHolder viewHolder,
                                  final int position) {
        Intent intent = new Intent(fragment.getContext(), PreviewActivity.class);
        // position must match the adapter's current items, which HomeDataObserver replaces on each
        // emission.
        intent.putExtra("PAINTING_UUID",
                fragment.adapter.getItem(position).UUID);

        fragment.startActivity(intent);
    }
}
