/*
 * Handles taps on the text-colour tab. If the pager isn't on page 1, it moves there and shows the
 * pager. If page 1 is already current, it toggles the pager between visible and gone. Either way,
 * this tab is selected only while the pager is visible, and the background-colour tab is always
 * deselected.
 */
package app.paint.dialog;

import android.view.View;

import com.dalreno.paint.R;
import com.dalreno.paint.widget.NoScrollViewPager;

public final class TextColorTabClickListener implements View.OnClickListener {
    public final NoScrollViewPager pager;
    public final View rootView;

    public TextColorTabClickListener(NoScrollViewPager viewPager, View view) {
        this.pager = viewPager;
        this.rootView = view;
    }

    @Override
    public final void onClick(View v) {
        NoScrollViewPager p = pager;
        View view = rootView;
        if (p.getCurrentItem() != 1) {
            p.setCurrentItem(1);
            p.setVisibility(View.VISIBLE);
        } else {
            p.setVisibility(p.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
        v.setSelected(pager.getVisibility() == View.VISIBLE);
        view.findViewById(R.id.bg_color).setSelected(false);
    }
}
