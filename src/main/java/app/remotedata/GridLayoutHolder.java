/*
 * Category-click target for the remote data list. It pairs the list view with its grid layout
 * manager so ItemClickListener can scroll that grid when a category tab is tapped.
 */
package app.remotedata;

import androidx.recyclerview.widget.GridLayoutManager;

import com.draveto.module.remotedata.RemoteDataListView;

public final class GridLayoutHolder implements CategoryTabAdapter.OnCategoryClickListener {
    public final RemoteDataListView listView;
    public final GridLayoutManager layoutManager;

    public GridLayoutHolder(RemoteDataListView remoteDataListView, GridLayoutManager gridLayoutManager) {
        this.listView = remoteDataListView;
        this.layoutManager = gridLayoutManager;
    }
}
