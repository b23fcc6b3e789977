/*
 * Handles a tap on a color row. The -2 entry opens the color picker dialog. Any other color goes
 * to the background or to the pen, depending on the tag of the color target view. A "bg" tag adds
 * a solid background layer and redraws; any other tag changes the current layer's pen color.
 */
package app.paint.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.shape.HandwritingLayer;
import app.draw.shape.PenTool;
import app.draw.shape.StrokeTool;
import app.ui.common.MediaUtils;
import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;

import com.dalreno.paint.main.PaintingActivity;

public class ColorItemClickListener implements SimpleRecyclerAdapter.ItemClickCallback {

    public final PaintingActivity activity;
    public final SimpleRecyclerAdapter adapter;

    public ColorItemClickListener(PaintingActivity activity, SimpleRecyclerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerViewHolder holder, int position) {
        // The color is read from the adapter given to the constructor, so the position must index
        // the same list that adapter shows.
        Integer color = (Integer) adapter.getItem(position);
        if (color == -2) {
            // -2 marks the color picker item, not a color
            MediaUtils.showDialogSafely(activity.viewModel.colorPickerDialog);
            return;
        }

        // toString is called on the tag, so the color target view must carry a non-null tag when a
        // color is tapped.
        if ("bg".equals(activity.binding.colorTargetView.getTag().toString())) {
            activity.paintManager.addColorBackgroundLayer(color);
            activity.binding.paintView.invalidate();
        } else {
            HandwritingLayer layer = activity.currentLayer;
            if (layer != null) {
                StrokeTool tool = layer.tool;
                // Only a PenTool takes the color, which the next pen or brush keeps; other tools and
                // a missing layer leave it unused.
                if (tool instanceof PenTool) {
                    activity.brushColor = color;
                    ((PenTool) tool).color = color;
                }
            }
        }
    }
}
