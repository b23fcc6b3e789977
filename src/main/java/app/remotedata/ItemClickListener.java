/*
 * Handles a tap on a category tab. It scrolls the item grid to the first position recorded for
 * that category, then marks the tab as selected. The holder is cast to GridLayoutHolder, so that
 * is the only listener type this click handling works with.
 */
package app.remotedata;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draveto.module.remotedata.RemoteDataListView;

public final class ItemClickListener implements View.OnClickListener {
    public final CategoryTabAdapter.OnCategoryClickListener holder;
    public final RemoteDataCategory item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CategoryTabAdapter.OnCategoryClickListener onCategoryClickListener = this.holder;
        RemoteDataCategory remoteDataCategory = this.item;
        // A null listener makes the click do nothing, and the tab selection is left unchanged.
        if (onCategoryClickListener != null) {
            GridLayoutHolder gridLayoutHolder = (GridLayoutHolder) onCategoryClickListener;
            RemoteDataListView remoteDataListView = gridLayoutHolder.listView;
            LinearLayoutManager linearLayoutManager = gridLayoutHolder.layoutManager;
            Integer num = remoteDataListView.itemPositions.get(remoteDataCategory);
            // A category without a recorded position keeps the list where it is, but the tab is
            // still selected below.
            if (num != null) {
                // loaded is cleared before the programmatic scroll; the list view's own code reads
                // this flag.
                remoteDataListView.loaded = false;
                int intValue = num.intValue();
                linearLayoutManager.scrollToPosition(intValue);
                // The first scroll brings the item into the layout. The offset is the spread of
                // the visible positions: first 4 and last 10 give 6, which
                // scrollToPositionWithOffset applies in pixels.
                linearLayoutManager.scrollToPositionWithOffset(intValue, Math.abs(linearLayoutManager.findFirstCompletelyVisibleItemPosition() - linearLayoutManager.findLastCompletelyVisibleItemPosition()));
            }
            CategoryTabAdapter categoryTabAdapter = remoteDataListView.categoryAdapter;
            categoryTabAdapter.selectedCategory = remoteDataCategory;
            // All tabs are rebound so the previously selected tab also redraws unselected.
            categoryTabAdapter.notifyDataSetChanged();
        }
    }

    public ItemClickListener(CategoryTabAdapter.OnCategoryClickListener onCategoryClickListener, RemoteDataCategory remoteDataCategory) {
        this.holder = onCategoryClickListener;
        this.item = remoteDataCategory;
    }
}
