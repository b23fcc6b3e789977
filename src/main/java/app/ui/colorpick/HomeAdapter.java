/*
 * Binds each saved painting to a home list row: its title, its update time formatted as
 * yyyy-MM-dd, and its preview image. The preview is loaded with both Glide memory and disk caching
 * turned off, so every bind reads the image from its source again.
 */
package app.ui.colorpick;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalreno.paint.R;
import com.dalreno.paint.db.entity.Painting;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;
import app.util.AppLog;

import java.util.List;

/**
 * 创作列表适配器
 */
public class HomeAdapter extends SimpleRecyclerAdapter {

    public HomeAdapter(final HomeFragment fragment, final Context context, final List items, final int layoutId) {
        super(context, null, layoutId);
    }


    @Override
    public void bindItem(final RecyclerViewHolder helper, final Object item, final int position) {
        final Painting attrs = (Painting) item;

        helper.setText(R.id.tv_name, attrs.title);

        final long updateTs = attrs.updateTs;
        // 每个线程复用同一格式的日期格式化对象
        String update = TimeUtils.millis2String(updateTs, "yyyy-MM-dd");
        helper.setText(R.id.tv_date, update);

        ImageView img = helper.findView(R.id.iv_img);
        final String preview = attrs.getPreview().toString();
        AppLog.log(Log.DEBUG, "home", "图片地址:" + preview);
        // Any exception from starting the load is printed and swallowed, so the title and date set
        // above still stand for the row.
        try {
            Glide.with(getContext()).load(preview).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
