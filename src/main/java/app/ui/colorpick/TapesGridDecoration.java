/*
 * Spaces the cells of a two-column grid, treating even positions as the left column: every cell
 * gets verticalGap on top, edgeGap on its outer side and innerGap on its inner side, and the last
 * row also gets verticalGap below.
 */
package app.ui.colorpick;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TapesGridDecoration extends RecyclerView.ItemDecoration {

    public final TapesFragment fragment;
    public final int verticalGap, edgeGap, innerGap;

    public TapesGridDecoration(TapesFragment fragment, int verticalGap, int edgeGap, int innerGap) {
        this.fragment = fragment;
        this.verticalGap = verticalGap;
        this.edgeGap = edgeGap;
        this.innerGap = innerGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int count = fragment.tapeAdapter.items.size();
        // With 6 items, positions 4 and 5 form the last row and both get a bottom gap; with 5
        // items only position 4 does.
        if (count % 2 == 0 && pos == count - 2) {
            outRect.bottom = verticalGap;
        }
        if (pos == count - 1) {
            outRect.bottom = verticalGap;
        }
        if (pos % 2 == 0) {
            outRect.left = edgeGap;
            outRect.right = innerGap;
        } else {
            outRect.left = innerGap;
            outRect.right = edgeGap;
        }
        outRect.top = verticalGap;
    }
}
