/*
 * Keeps the category tabs in step with the data list as it scrolls. Nothing happens until the
 * first drag sets the shared loaded flag on the list view. After that, each scroll looks up the
 * category of the first fully visible data item. It then smoothly scrolls the given recycler view
 * toward that category's position, marks that category as selected in the tab adapter and
 * refreshes the tabs.
 */
package app.remotedata;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveto.module.remotedata.RemoteDataListView;

public class CategorySyncScrollListener extends RecyclerView.OnScrollListener {
    public final RemoteDataListView listView;
    public final GridLayoutManager layoutManager;
    public final RecyclerView recyclerView;

    public CategorySyncScrollListener(RemoteDataListView listView,
                                      GridLayoutManager layoutManager,
                                      RecyclerView recyclerView) {
        this.listView = listView;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        // Only a drag sets the flag, and nothing here clears it, so once set, later scrolls of any
        // kind keep syncing.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            listView.loaded = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        if (listView.loaded) {
            int dataPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            Integer categoryPosition = listView.dataToCategory.get(dataPosition);
            if (categoryPosition != null) {
                recyclerView.smoothScrollToPosition(categoryPosition);

                RemoteDataCategory category = listView.categoryItems.get(categoryPosition);
                if (category != null) {
                    listView.categoryAdapter.selectedCategory = category;
                    listView.categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
