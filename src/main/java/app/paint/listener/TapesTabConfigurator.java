/*
 * Builds each tab for a TabLayoutMediator. It inflates a custom tab layout, puts the activity's
 * title for that position in its text view with a selector background, and sets the layout as the
 * tab's custom view.
 */
package app.paint.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dalreno.paint.R;
import com.dalreno.paint.main.PicTapesActivity;

public final class TapesTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final PicTapesActivity activity;

    public TapesTabConfigurator(PicTapesActivity picTapesActivity) {
        this.activity = picTapesActivity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        PicTapesActivity picTapesActivity = this.activity;
        // Inflated without a parent; the tab takes the view through setCustomView.
        View itemView = picTapesActivity.getLayoutInflater().inflate(R.layout.layout_tapes_tab_item, null, false);
        TextView text = itemView.findViewById(R.id.text);
        // A layout without R.id.text fails at once with a NullPointerException naming the missing
        // id.
        if (text == null) {
            String resourceName = itemView.getResources().getResourceName(R.id.text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a LinearLayout, or this cast throws.
        LinearLayout layout = (LinearLayout) itemView;
        // position indexes tabTitles directly, so it must be less than the array's length.
        text.setText(picTapesActivity.tabTitles[position]);
        text.setBackgroundResource(R.drawable.selector_tapes_tab);
        tab.setCustomView(layout);
    }
}
