/*
 * Spaces the two-column pencil grid. Every cell gets top spacing, cells in the last row also get
 * bottom spacing, and the two columns mirror their left and right insets.
 */
package app.ui.colorpick;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 笔刷样式列表间隔
 */
public class HandItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 图片间隔大小
     */
    public final int verticalSpacing;
    /**
     * 笔刷横向左边间隔
     */
    public final int leftSpacing;
    /**
     * 笔刷间横向右边间隔
     */
    public final int rightSpacing;
    public final HandFragment fragment;

    public HandItemDecoration(final HandFragment fragment, final int verticalSpacing, final int leftSpacing, final int rightSpacing) {
        this.fragment = fragment;
        this.verticalSpacing = verticalSpacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    /**
     * The count comes from the adapter's items rather than from the layout state. Example with 5
     * items: 5 is odd, so only position 4 gets a bottom inset; with 4 items, positions 2 and 3
     * both do.
     */
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        //获取索引 从0开始
        final int childAdapterPosition = parent.getChildAdapterPosition(view);
        //获取条目数量
        final int itemCount = fragment.adapter.items.size();
        //设置item的间隔
        if (itemCount % 2 == 0 && (childAdapterPosition == (itemCount - 2))) {
            //最后一行的索引 (条目总量 - 2)
            outRect.bottom = verticalSpacing;
        }
        if (childAdapterPosition == (itemCount - 1)) {
            //最后一个元素的索引 (条目总量 - 1)
            outRect.bottom = verticalSpacing;
        }
        // Column is inferred from parity, so this holds only for a two-column grid. Position 0
        // gets 16dp on the left and 9dp on the right, position 1 the reverse, giving the outer
        // edges the wider inset.
        if (childAdapterPosition % 2 == 0) {
            //如果是第一列
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        } else {
            //不是第一列
            outRect.left = rightSpacing;
            outRect.right = leftSpacing;
        }
        outRect.top = verticalSpacing;
    }
}
