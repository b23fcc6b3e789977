/*
 * Binds each row of a color list. Items are Integer colors, and -2 is reserved for the color
 * picker entry, which shows an icon instead of a swatch. The activity is kept only to load the
 * circle drawable.
 */
package app.paint.listener;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;

import com.dalreno.paint.R;
import com.dalreno.paint.main.PaintingActivity;

import java.util.List;

public class ColorAdapter extends SimpleRecyclerAdapter {

    public final PaintingActivity activity;

    public ColorAdapter(PaintingActivity activity, Context context, List items, int type) {
        super(context, items, type);
        this.activity = activity;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, Object item, int pos) {
        // Items must be Integers; the cast throws for any other type.
        Integer color = (Integer) item;
        ImageView imageView = holder.findView(R.id.tv_color);
        // Comparing the Integer to an int literal unboxes it, so this is a numeric test, not an
        // identity test.
        if (color == -2) {
            imageView.setImageResource(R.drawable.color_pick_icon);
        } else {
            // The drawable is filled with this item's color; mutated first, so the other rows keep
            // theirs.
            GradientDrawable drawable = (GradientDrawable) activity.getDrawable(R.drawable.shape_color_circle).mutate();
            drawable.setColor(color);
            imageView.setImageDrawable(drawable);
        }
    }
}
