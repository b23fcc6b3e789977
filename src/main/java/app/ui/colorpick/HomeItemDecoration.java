/*
 * Spaces the home painting grid by the same rule as the pencil grid. Each cell gets top spacing,
 * the last row also gets bottom spacing, and the two columns mirror their left and right insets.
 */
package app.ui.colorpick;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表item的间隔
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 上下图片间隔大小
     */
    public final int verticalSpacing;
    /**
     * 横向图片左边间隔
     */
    public final int leftSpacing;
    /**
     * 图片间隔大小
     */
    public final int rightSpacing;
    public final HomeFragment fragment;

    public HomeItemDecoration(final HomeFragment fragment, final int verticalSpacing, final int leftSpacing, final int rightSpacing) {
        this.fragment = fragment;
        this.verticalSpacing = verticalSpacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    /**
     * Example with HomeFragment's values and 6 paintings: position 3 is odd, so its left inset is
     * 16dp and its right 31dp. Positions 4 and 5 form the last row and get 25dp at the bottom;
     * position 3 does not. The count is read from the adapter's items.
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
