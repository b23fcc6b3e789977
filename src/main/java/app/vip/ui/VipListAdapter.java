/*
 * Shows the VIP products as selectable rows. Each bind fills in the name, the description and a
 * price prefixed with ¥, and marks the selected product with an icon and a distinct background.
 * Row clicks reach the VipItemListener through VipItemClickListener along with the bound product.
 * The fragment replaces items wholesale and must call notifyDataSetChanged itself.
 */
package app.vip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.R;

import app.module.sdk.style.defaults.common.user.model.Product;

import java.util.ArrayList;

public class VipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final VipItemListener listener;
    /**
     * Starts empty rather than null, so the count is 0 until the fragment assigns its list.
     */
    public ArrayList<Product> items = new ArrayList<>();

    public VipListAdapter(VipItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int holderCode = VipViewHolder.viewType;
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        return new VipViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.smartapp_defaultstyle_list_item_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Product item = items.get(position);
        VipViewHolder viewHolder = (VipViewHolder) holder;
        // The click listener is set on every bind because a recycled row must point at the product
        // it now shows.
        viewHolder.itemView.setOnClickListener(new VipItemClickListener(listener, item));
        viewHolder.nameView.setText(item.name);
        viewHolder.descView.setText(item.desc);
        viewHolder.priceView.setText("¥" + item.price);
        // Both branches set the icon and the background, since a recycled row keeps whatever the
        // previous product left.
        if (item.selected) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            viewHolder.itemView.setBackgroundResource(R.drawable.smartapp_defaultstyle_list_item_bg_selected);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.itemView.setBackgroundResource(R.drawable.smartapp_defaultstyle_list_item_bg_normal);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface VipItemListener {
        void onItemSelected(Product product);
    }

    public static class VipViewHolder extends RecyclerView.ViewHolder {

        public static final int viewType;

        public View itemView;
        public TextView nameView;
        public TextView descView;
        public TextView priceView;
        public ImageView selectedIcon;

        static {
            viewType = 0;
        }

        public VipViewHolder(View itemView) {
            super(itemView);
            // Holds the same view as the base class's itemView, kept as a field of this class.
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            priceView = itemView.findViewById(R.id.tv_price);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }
    }
}
