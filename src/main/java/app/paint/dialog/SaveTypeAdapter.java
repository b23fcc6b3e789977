/*
 * Single-choice list of save types. A row's RadioButton is checked when its string is in
 * sortedItems. When showVideoIcon is set, the video icon shows on every row except "标准". A click
 * replaces sortedItems with the clicked item and refreshes both the old and the new row, so only
 * one row stays checked.
 */
package app.paint.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.RecyclerViewHolder;
import app.ui.common.SortedAdapter;

import com.dalreno.paint.R;

import java.util.List;

public class SaveTypeAdapter extends SortedAdapter {
    public final boolean showVideoIcon;

    /**
     * Starts at 0, so the first click also refreshes row 0. A row's checked state comes from
     * sortedItems, not from this index.
     */
    public int selectedPosition = 0;

    public SaveTypeAdapter(SaveDialog owner, Context context, int layoutResId, List datas, boolean showVideoIcon) {
        super(context, layoutResId, datas);
        this.showVideoIcon = showVideoIcon;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, Object data, int pos) {

        String item = (String) data;
        holder.setText(R.id.checkbox_save, item);
        final RadioButton radioButton = holder.findView(R.id.checkbox_save);
        radioButton.setChecked(sortedItems.contains(item));
        holder.findView(R.id.iv_video_icon).setVisibility(!"标准".equals(item) && showVideoIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerViewHolder holder, int position) {
        if (this.selectedPosition != -1) {
            // 刷新原选中项
            notifyItemChanged(this.selectedPosition);
        }

        String item = (String) getItem(position);
        // A null item leaves the previous entry in sortedItems, while selectedPosition still moves
        // to the clicked row.
        if (item != null) {
            sortedItems.clear();
            sortedItems.add(item);
        }

        this.selectedPosition = position;
        // 刷新现选中项
        notifyItemChanged(this.selectedPosition);
    }
}
