/*
 * Reacts to each emission of the painting list. A non-empty list gets a two-column grid with the
 * fragment's spacing decoration, while null or empty switches to a single-column list without it.
 * Any non-null list then replaces the adapter's items.
 */
package app.ui.colorpick;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.SimpleRecyclerAdapter;

import com.dalreno.paint.db.entity.Painting;

import java.util.List;

/**
 * Home观察数据
 */
public class HomeDataObserver implements Observer<List<Painting>> {
    public final HomeFragment fragment;

    public HomeDataObserver(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final List<Painting> paintings) {
        if (paintings != null && !paintings.isEmpty()) {
            fragment.binding.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));

            // Checking the count keeps repeated emissions from stacking the decoration; any other
            // decoration already present would also block it.
            if (fragment.binding.recyclerView.getItemDecorationCount() == 0) {
                fragment.binding.recyclerView.addItemDecoration(fragment.itemDecoration);
            }
        } else {
            fragment.binding.recyclerView.removeItemDecoration(fragment.itemDecoration);
            fragment.binding.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        }
        final SimpleRecyclerAdapter<Painting> adapter = fragment.adapter;
        // A null emission changes only the layout; the previous items stay.
        if (paintings != null) {
            adapter.items.clear();
            adapter.items.addAll(paintings);
            adapter.notifyDataSetChanged();
        }
    }
}
