/*
 * Handles a tap on a pencil style. It reports a um_event_pattern event with the style's preview as
 * name, posts the HandInfo on the EVENT_ADD_HAND bus channel, and finishes the hosting activity.
 */
package app.ui.colorpick;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.datamodel.HandInfo;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;
import com.blankj.utilcode.util.BusUtils;

import java.util.HashMap;

/**
 * 设置铅笔点击事件
 */
public class HandClickListener implements SimpleRecyclerAdapter.ItemClickCallback {
    public final HandFragment fragment;

    public HandClickListener(final HandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final RecyclerView recyclerView,
                            final RecyclerViewHolder viewHolder,
                            final int position) {
        // position indexes handList directly, so handList must be in the same order as the
        // adapter's rows.
        final HandInfo info = fragment.handList.get(position);
        final HashMap<String, Object> extras = new HashMap<>();
        extras.put("name", info.getPreview());
        fragment.eventReporter.onEvent("um_event_pattern", extras);
        BusUtils.post("EVENT_ADD_HAND", info);
        fragment.activity.finish();
    }
}
