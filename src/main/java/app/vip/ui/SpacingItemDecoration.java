/*
 * Adds a bottom offset of AccountApi.dp(15.0F) under every list item and leaves the other sides as
 * the superclass sets them. The constructor ignores its fragment argument.
 */
package app.vip.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.AccountApi;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public SpacingItemDecoration(VipCenterFragment fragment) {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = AccountApi.dp(15.0F);
    }
}
