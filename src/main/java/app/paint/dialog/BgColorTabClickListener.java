/*
 * Handles taps on the background-colour tab. If the pager isn't on page 0, it moves there and
 * shows the pager. If page 0 is already current, it toggles the pager between visible and gone.
 * Either way, this tab is selected only while the pager is visible, and the text-colour tab is
 * always deselected.
 */
package app.paint.dialog;

import android.view.View;

import com.dalreno.paint.R;
import com.dalreno.paint.widget.NoScrollViewPager;

public final class BgColorTabClickListener implements View.OnClickListener {
    public final NoScrollViewPager pager;
    public final View rootView;

    public BgColorTabClickListener(NoScrollViewPager pager, View view) {
        this.pager = pager;
        this.rootView = view;
    }

    @Override
    public final void onClick(View v) {
        NoScrollViewPager p = pager;
        View view = rootView;
        if (p.getCurrentItem() != 0) {
            p.setCurrentItem(0);
            p.setVisibility(View.VISIBLE);
        } else {
            p.setVisibility(p.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
        v.setSelected(pager.getVisibility() == View.VISIBLE);
        view.findViewById(R.id.text_color).setSelected(false);
    }
}
