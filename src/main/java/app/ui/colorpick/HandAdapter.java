/*
 * Binds each pencil-style row by loading, with Glide scoped to the fragment's activity, the file
 * at the same position in the fragment's fileList into its image view. The item passed in is not
 * read, so fileList must stay index-aligned with the list the adapter shows.
 */
package app.ui.colorpick;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalreno.paint.R;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;

import java.util.List;

/**
 * 铅笔样式列表
 */
public class HandAdapter extends SimpleRecyclerAdapter {
    public final HandFragment fragment;

    public HandAdapter(final HandFragment fragment, final Context context, final List items, final int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(final RecyclerViewHolder helper, final Object item, final int position) {
        ImageView img = helper.findView(R.id.img);

        Glide.with(fragment.activity).load(fragment.fileList.get(position)).into(img);
    }
}
