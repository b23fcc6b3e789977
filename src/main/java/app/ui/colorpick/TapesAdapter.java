/*
 * Binds each grid cell by loading an image file with Glide into the cell's img view, with the
 * request tied to the adapter's context.
 */
package app.ui.colorpick;

import android.content.Context;
import android.widget.ImageView;

import com.dalreno.paint.R;
import com.dalreno.paint.datamodel.TapesInfo;

import java.io.File;
import java.util.List;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class TapesAdapter extends SimpleRecyclerAdapter<TapesInfo> {

    public final TapesFragment fragment;

    public TapesAdapter(TapesFragment fragment, Context context, List<TapesInfo> items, int rvItemLayoutId) {
        super(context, items, rvItemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(RecyclerViewHolder viewHolder, TapesInfo item, int position) {
        final ImageView img = viewHolder.findView(R.id.img);
        RequestManager requestManager = Glide.with(getContext());
        // The file comes from the fragment's files list at the same position, not from the bound
        // item, so files and items must line up index for index or this throws
        // IndexOutOfBoundsException.
        File srcFile = fragment.files.get(position);
        requestManager.asDrawable().load(srcFile).into(img);
    }
}
