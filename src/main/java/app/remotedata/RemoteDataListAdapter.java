package app.remotedata;

import a.p.b.w;

import android.app.Activity;
import android.app.FragmentManager;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AssetJsonLoader;

import com.dalreno.paint.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Grid adapter that mixes category titles (type 1) with image rows (type 2). Each ListItem
 * subclass fixes its type, which selects the holder created below.
 */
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
                // A ListItem with any other type throws here.
                throw new ClassCastException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ListItem item = items.get(position);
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

            // An empty ratio keeps the layout's own ratio. A recycled card keeps any ratio set by
            // an earlier bind.
            if (!TextUtils.isEmpty(dimensionRatio)) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) card.getLayoutParams();
                lp.G = dimensionRatio;
                card.setLayoutParams(lp);
            }
            // Zero keeps the layout radius. A recycled card keeps any radius set by an earlier
            // bind.
            if (radius != 0.0f) {
                card.setRadius(radius);
            }

            // Picks the request manager of the closest fragment or activity that holds the image view.
            b.d.a.n.p retriever = b.d.a.b_2.c(image.getContext());
            b.d.a.i requestManager;
            if (!b.d.a.s.k.h()) {
                // Throws NullPointerException with this message when the view has no context.
                Objects.requireNonNull(image.getContext(),
                        "Unable to obtain a request manager for a view without a Context");
                Activity activity = b.d.a.n.p.a(image.getContext());
                if (activity != null) {
                    if (activity instanceof FragmentActivity) {
                        FragmentActivity fragmentActivity = (FragmentActivity) activity;
                        // The map is cleared before it is filled and again after the walk, so no
                        // entry outlives this lookup.
                        retriever.g.clear();
                        b.d.a.n.p.c(fragmentActivity.getSupportFragmentManager().L(), retriever.g);
                        View content = fragmentActivity.findViewById(android.R.id.content);
                        Fragment fragment = null;
                        // Walks from the image up through its parents. It stops at the content
                        // view, at the first view mapped to a fragment, or when the parent is no
                        // longer a View.
                        for (View current = image; !current.equals(content); current = (View) current.getParent()) {
                            fragment = retriever.g.getOrDefault(current, null);
                            if (fragment != null || !(current.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.g.clear();
                        // When no enclosing fragment is found, the activity itself scopes the
                        // request.
                        if (fragment != null) {
                            // A fragment that is not attached has no context and throws here.
                            Objects.requireNonNull(fragment.getContext(),
                                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
                            if (b.d.a.s.k.h()) {
                                requestManager = retriever.f(fragment.getContext().getApplicationContext());
                            } else {
                                if (fragment.getActivity() != null) {
                                    retriever.j.a(fragment.getActivity());
                                }
                                w childFragmentManager = fragment.getChildFragmentManager();
                                requestManager = retriever.k(fragment.getContext(), childFragmentManager, fragment,
                                        fragment.isVisible());
                            }
                        } else {
                            requestManager = retriever.g(fragmentActivity);
                        }
                    } else {
                        // Same walk as above, but for platform fragments in an activity that is
                        // not a FragmentActivity.
                        retriever.h.clear();
                        retriever.b(activity.getFragmentManager(), retriever.h);
                        View content = activity.findViewById(android.R.id.content);
                        android.app.Fragment fragment = null;
                        for (View current = image; !current.equals(content); current = (View) current.getParent()) {
                            fragment = retriever.h.getOrDefault(current, null);
                            if (fragment != null || !(current.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.h.clear();
                        if (fragment == null) {
                            requestManager = retriever.e(activity);
                        } else {
                            // A platform fragment found without an activity is rejected, not
                            // treated as absent.
                            if (fragment.getActivity() == null) {
                                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                            }
                            if (!b.d.a.s.k.h()) {
                                if (fragment.getActivity() != null) {
                                    retriever.j.a(fragment.getActivity());
                                }
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment,
                                        fragment.isVisible());
                            } else {
                                requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                            }
                        }
                    }
                } else {
                    // A context that resolves to no activity falls back to the application
                    // context.
                    requestManager = retriever.f(image.getContext().getApplicationContext());
                }
            } else {
                requestManager = retriever.f(image.getContext().getApplicationContext());
            }

            // Prefers the bundled preview over the remote one.
            Context context = image.getContext();
            // Bundled previews are keyed by md5, for example remotedata/rp/<previewMd5>.
            // previewUrl is loaded only when that asset is missing.
            String previewPath = "remotedata/rp/" + rdItem.previewMd5;
            Uri uri = AssetJsonLoader.exists(context, previewPath)
                    ? AssetJsonLoader.toUri(previewPath) : Uri.parse(rdItem.previewUrl);
            ((b.d.a.h) requestManager.g().A(uri).h(R.drawable.remotedata_ic_loading)).z(image);
            // The badge is hidden on every bind, so a recycled holder never keeps it visible.
            vipBadge.setVisibility(View.GONE);
            // A new click listener on each bind ties the click to the item now shown in this
            // recycled holder.
            root.setOnClickListener(new ItemDownloadClickListener(listener, rdItem));
        }
    }
}
