package app.ui.colorpick;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalreno.paint.R;
import com.dalreno.paint.db.entity.Painting;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;
import app.util.AppLog;
import app.util.DateUtils;
import app.util.StringFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 创作列表适配器
 */
public class HomeAdapter extends SimpleRecyclerAdapter {

    /**
     * Rows arrive later through HomeDataObserver.
     */
    public HomeAdapter(final HomeFragment fragment, final Context context, final List items, final int layoutId) {
        super(context, null, layoutId);
    }


    @Override
    public void convert(final RecyclerViewHolder helper, final Object item, final int position) {
        final Painting attrs = (Painting) item;

        helper.setText2(R.id.tv_name, attrs.title);

        // Date reads updateTs as epoch milliseconds.
        final long updateTs = attrs.updateTs;
        // 每个线程复用同一格式的日期格式化对象
        final Map<String, SimpleDateFormat> formats = DateUtils.SAFE_DATE_FORMATS.get();
        // SimpleDateFormat is not thread-safe, so one is cached per thread under its pattern. The
        // first call on a thread creates it, using the default locale and time zone.
        SimpleDateFormat format = formats.get("yyyy-MM-dd");
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd");
            formats.put("yyyy-MM-dd", format);
        }
        String update = format.format(new Date(updateTs));
        helper.setText2(R.id.tv_date, update);

        ImageView img = (ImageView) helper.findView(R.id.iv_img);
        final String preview = attrs.getPreview().toString();
        AppLog.log(3, "home", StringFormat.format("图片地址:", preview));
        // A load failure is only printed. The row keeps its title and date.
        try {
            Glide.with(getContext()).load(preview).n(true).diskCacheStrategy(DiskCacheStrategy.a).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
