/*
 * Binds the thumbnails of built-in backgrounds. Each item is an Integer drawable resource id,
 * shown in the row's image view.
 */
package app.paint.listener;

import android.content.Context;
import android.widget.ImageView;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;

import com.dalreno.paint.R;
import com.dalreno.paint.main.InBackgroundListActivity;

import java.util.List;

public class InBackgroundAdapter extends SimpleRecyclerAdapter {

    public InBackgroundAdapter(InBackgroundListActivity activity, Context context, List items, int type) {
        super(context, items, type);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, Object item, int pos) {
        // Items must be Integer resource ids; the cast throws for any other type.
        Integer id = (Integer) item;
        ImageView iv_bg = holder.findView(R.id.iv_bg);
        iv_bg.setImageResource(id);
    }
}
