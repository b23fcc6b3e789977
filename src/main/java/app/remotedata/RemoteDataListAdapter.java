/*
 * Feeds the grid of remote data from one flat list that mixes category titles (type 1) and image
 * items (type 2). The item type chooses both the holder to inflate and the bind path. Image
 * binding applies the adapter-wide card ratio and radius, then loads a preview through Glide. It
 * uses the bundled asset named by the preview MD5 when that exists there, and the preview URL
 * otherwise. Binding also sets a click handler carrying the item and the adapter's listener. The
 * span lookup reads the same items list to size rows.
 */
package app.remotedata;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AssetJsonLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalreno.paint.R;

import java.util.ArrayList;

public class RemoteDataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ListItem> items = new ArrayList<>();

    public interface OnItemClickListener {
    }

    public OnItemClickListener listener;
    public float cardRadius;
    public String dimensionRatio;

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
                return new TitleViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.remotedata_list_item_category_for_list, parent, false));
            case 2:
                return new ImageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.remotedata_list_item_data, parent, false));
            default:
                // Only types 1 and 2 have layouts; any other type fails when its holder is
                // created.
                throw new ClassCastException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ListItem item = items.get(position);
        // Items of type 1 and 2 must be TitleItem and ImageItem instances, since the casts below
        // rely on it.
        switch (items.get(position).type) {
            case 1: {
                TitleViewHolder vh = (TitleViewHolder) holder;
                RemoteDataCategory category = ((ListItem.TitleItem) item).category;
                vh.bind(category);
                break;
            }
            case 2: {
                ImageViewHolder vh = (ImageViewHolder) holder;
                RemoteDataItem rdItem = ((ListItem.ImageItem) item).item;
                vh.bind(rdItem, listener, dimensionRatio, cardRadius);
                break;
            }
        }
    }

    public static class ListItem {
        public int type;

        public ListItem(int type) {
            this.type = type;
        }

        public static class TitleItem extends ListItem {
            public RemoteDataCategory category;

            public TitleItem(RemoteDataCategory category) {
                // Type 1 marks a title row, the value the span lookup widens to the full row.
                super(1);
                this.category = category;
            }
        }

        public static class ImageItem extends ListItem {
            public RemoteDataItem item;

            public ImageItem(RemoteDataItem item) {
                super(2);
                this.item = item;
            }
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.name);
        }

        public void bind(RemoteDataCategory category) {
            title.setText(category.name);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final View root;
        public final ImageView image, vipBadge;
        public final CardView card;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.image = itemView.findViewById(R.id.image);
            this.vipBadge = itemView.findViewById(R.id.vip);
            this.card = itemView.findViewById(R.id.card_view);
        }

        public void bind(RemoteDataItem rdItem, OnItemClickListener listener, String dimensionRatio, float radius) {

            // An empty ratio or a zero radius leaves the inflated layout's values in place; the
            // card's parent must be a ConstraintLayout, or this cast fails.
            if (!TextUtils.isEmpty(dimensionRatio)) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) card.getLayoutParams();
                lp.dimensionRatio = dimensionRatio;
                card.setLayoutParams(lp);
            }
            if (radius != 0.0f) {
                card.setRadius(radius);
            }

            // Picks the request manager of the closest fragment or activity that holds the image view.
            RequestManager requestManager = Glide.with(image);

            // Prefers the bundled preview over the remote one.
            Context context = image.getContext();
            // For previewMd5 "abc" the asset path is remotedata/rp/abc; if that asset is absent,
            // the request falls back to previewUrl.
            String previewPath = "remotedata/rp/" + rdItem.previewMd5;
            Uri uri = AssetJsonLoader.exists(context, previewPath)
                    ? AssetJsonLoader.toUri(previewPath) : Uri.parse(rdItem.previewUrl);
            // The loading drawable fills the view until Glide delivers the preview.
            requestManager.asDrawable().load(uri).placeholder(R.drawable.remotedata_ic_loading).into(image);
            // The badge is hidden for every item.
            vipBadge.setVisibility(View.GONE);
            // A fresh handler on each bind ties the click to the item now shown in this recycled
            // row.
            root.setOnClickListener(new ItemDownloadClickListener(listener, rdItem));
        }
    }
}
