/*
 * Shows remote items as a grid grouped under category titles, next to a tab list of the same
 * categories. setRemoteData flattens the categories into one adapter list, with a title row
 * followed by that category's items. It also fills three maps that link adapter positions, tab
 * indexes and categories. The span lookup, the tab listener and the scroll listener each receive
 * this view, so they can read those maps to size rows and keep the tabs and the grid in step.
 */
package com.draveto.module.remotedata;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remotedata.CategorySyncScrollListener;
import app.remotedata.CategoryTabAdapter;
import app.remotedata.GridLayoutHolder;
import app.remotedata.RemoteDataAttrs;
import app.remotedata.RemoteDataCategory;
import app.remotedata.RemoteDataItem;
import app.remotedata.RemoteDataListAdapter;
import app.remotedata.RemoteDataSpanSizeLookup;

import com.dalreno.paint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoteDataListView extends LinearLayout {
    public final RemoteDataListAdapter dataAdapter;
    public final CategoryTabAdapter categoryAdapter;

    /**
     * Maps the adapter position of each item row to its tab index; title rows have no entry.
     */
    public final HashMap<Integer, Integer> dataToCategory = new HashMap<>();
    /**
     * Maps each category to the adapter position of its title row; a category equal to an earlier
     * one overwrites that position.
     */
    public final HashMap<RemoteDataCategory, Integer> itemPositions = new HashMap<>();
    /**
     * Maps each tab index to its category; tab indexes run 0, 1, 2 and so on, in list order.
     */
    public final HashMap<Integer, RemoteDataCategory> categoryItems = new HashMap<>();

    public boolean loaded = false;
    /**
     * Read before the GridLayoutManager is built because the manager takes it at construction;
     * changing this field later does not reach the manager.
     */
    public int spanCount = 5;

    public RemoteDataListView(Context context, AttributeSet attr) {
        super(context, attr);

        dataAdapter = new RemoteDataListAdapter();
        categoryAdapter = new CategoryTabAdapter();

        // Inflated before the findViewById calls below, which need the two child lists.
        inflate(context, R.layout.remotedata_list_view, this);

        if (attr != null) {
            final TypedArray a =
                getContext()
                    .obtainStyledAttributes(
                        attr, RemoteDataAttrs.attrs);
            // dimensionRatio is set only when attribute 0 is present and otherwise keeps the
            // adapter's own value; cardRadius defaults to 0 px.
            if (a.hasValue(0)) {
                dataAdapter.dimensionRatio =
                    a.getString(0);
            }
            spanCount = a.getInt(2, 5);
            dataAdapter.cardRadius = a.getDimensionPixelSize(1, 0);
            a.recycle();
        }

        final RecyclerView categoryList = findViewById(R.id.category_list);
        categoryList.setAdapter(categoryAdapter);
        final GridLayoutManager dataLayoutManager = new GridLayoutManager(getContext(), spanCount);
        dataLayoutManager.setSpanSizeLookup(new RemoteDataSpanSizeLookup(this));

        final RecyclerView dataList = findViewById(R.id.data_list);
        dataList.setAdapter(dataAdapter);
        dataList.setLayoutManager(dataLayoutManager);

        categoryAdapter.listener = new GridLayoutHolder(this, dataLayoutManager);

        dataList.addOnScrollListener(
            new CategorySyncScrollListener(
                this, dataLayoutManager, categoryList));
    }

    public void setItemClickListener(RemoteDataListAdapter.OnItemClickListener listener) {
        this.dataAdapter.listener = listener;
    }

    /**
     * For category A with two items and category B with one, items become [title A, a1, a2, title
     * B, b1], dataToCategory becomes {1:0, 2:0, 4:1}, itemPositions {A:0, B:3} and categoryItems
     * {0:A, 1:B}.
     */
    public void setRemoteData(List<RemoteDataCategory> list) {
        // Cleared first so no positions from earlier data survive. An empty list leaves both
        // adapters empty, and a null list throws at list.size().
        dataToCategory.clear();
        categoryItems.clear();
        itemPositions.clear();

        final ArrayList<CategoryTabAdapter.TabItem> categories = new ArrayList<>();
        final ArrayList<RemoteDataListAdapter.ListItem> items = new ArrayList<>();

        for (int idx = 0, size = list.size(); idx < size; idx++) {
            final RemoteDataCategory category = list.get(idx);

            final int tabIndex = categories.size();
            categories.add(new CategoryTabAdapter.TabItem.CategoryTabItem(category));

            itemPositions.put(category, items.size());
            categoryItems.put(tabIndex, category);

            items.add(new RemoteDataListAdapter.ListItem.TitleItem(category));

            final ArrayList<RemoteDataItem> dataList = category.dataList;
            for (int i = 0, length = dataList.size(); i < length; i++) {
                // The key is taken before add, so it equals the position of the item added next.
                dataToCategory.put(items.size(), tabIndex);
                items.add(new RemoteDataListAdapter.ListItem.ImageItem(dataList.get(i)));
            }
        }

        // Both lists are replaced whole, and each adapter is told that all of its data changed.
        categoryAdapter.items = categories;
        categoryAdapter.notifyDataSetChanged();
        dataAdapter.items = items;
        dataAdapter.notifyDataSetChanged();
    }
}
