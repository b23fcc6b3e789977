/*
 * Sizes grid cells for the data list: title rows span the full width, and every other item takes
 * one column. With spanCount 3, a title fills its own row and images sit three per row.
 */
package app.remotedata;

import androidx.recyclerview.widget.GridLayoutManager;

import com.draveto.module.remotedata.RemoteDataListView;

public class RemoteDataSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final RemoteDataListView listView;

    public RemoteDataSpanSizeLookup(RemoteDataListView listView) {
        this.listView = listView;
    }

    @Override
    public int getSpanSize(int position) {
        int type = listView.dataAdapter.items.get(position).type;
        switch (type) {
            // Category titles take the whole row.
            case 1:
                return listView.spanCount;
            default:
                return 1;
        }
    }
}
