/*
 * Supplies the category tab strip, where each entry's type picks the view holder. Binding shows
 * the category name and marks the tab selected when it matches the adapter's selected category. It
 * also attaches a click handler that carries the category and the listener. The selection is set
 * from outside, for example by the scroll listener, which then refreshes the whole adapter.
 */
package app.remotedata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.R;

import java.util.ArrayList;

public class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<TabItem> items = new ArrayList<>();

    public interface OnCategoryClickListener {
    }

    public OnCategoryClickListener listener;
    public RemoteDataCategory selectedCategory = null;

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new CategoryViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.remotedata_list_item_category_for_tab, parent, false));
            default:
                // Only type 1 has a layout, so any other type in items fails here.
                throw new ClassCastException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TabItem item = items.get(position);
        switch (items.get(position).type) {
            case 1: {
                CategoryViewHolder vh = (CategoryViewHolder) holder;
                RemoteDataCategory category = ((TabItem.CategoryTabItem) item).category;
                // Selection is matched by name, not identity, so every tab whose category has the
                // selected name is highlighted; with no selection, none is.
                vh.bind(category, listener, selectedCategory != null && selectedCategory.name.equals(category.name));
                break;
            }
            default:
                break;
        }
    }

    public static class TabItem {
        public int type;

        public TabItem(int type) {
            this.type = type;
        }

        public static class CategoryTabItem extends TabItem {
            public RemoteDataCategory category;

            public CategoryTabItem(RemoteDataCategory category) {
                // The superclass receives 0 and the type is then set to 1, so every category tab
                // ends up with type 1, the one view type this adapter can inflate.
                super(0);
                this.type = 1;
                this.category = category;
            }
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final View root;
        public final TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.titleView = itemView.findViewById(R.id.name);
        }

        public void bind(final RemoteDataCategory category, final OnCategoryClickListener listener, boolean selected) {
            titleView.setText(category.name);
            titleView.setSelected(selected);
            // A new click handler is attached on each bind, so a recycled row never keeps the
            // previous category.
            root.setOnClickListener(new ItemClickListener(listener, category));
        }
    }
}
