/*
 * Handles a tap in the tape grid: fetches the tapped item from the fragment's adapter, reports an
 * analytics event with its preview under "name", posts the item on the event bus as
 * EVENT_ADD_TAPES and finishes the host activity.
 */
package app.ui.colorpick;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.datamodel.TapesInfo;

import java.util.HashMap;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;
import com.blankj.utilcode.util.BusUtils;

public class TapeClickListener implements SimpleRecyclerAdapter.ItemClickCallback {

    public final TapesFragment fragment;

    public TapeClickListener(TapesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView rv, RecyclerViewHolder viewHolder, int position) {
        TapesInfo tapeInfo = fragment.tapeAdapter.getItem(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", tapeInfo.getPreview());
        fragment.eventReporter.onEvent("um_event_tape", map);
        BusUtils.post("EVENT_ADD_TAPES", tapeInfo);
        fragment.getActivity().finish();
    }
}
