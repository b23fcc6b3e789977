/*
 * Builds each main-screen tab from a custom text-and-icon layout, taking the title and icon from
 * the activity's arrays at the tab's position. Tab 0 gets right padding and every other tab gets
 * left padding, each 33.5dp.
 */
package app.paint.listener;

import android.view.LayoutInflater;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dalreno.paint.databinding.LayoutTabTextIconBinding;
import com.dalreno.paint.main.MainActivity;

import com.blankj.utilcode.util.ConvertUtils;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public TabConfigurator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        MainActivity activity = this.activity;
        LayoutInflater inflater = activity.getLayoutInflater();

        LayoutTabTextIconBinding binding = LayoutTabTextIconBinding.inflate(inflater);
        // The position must be within both the titles and icons arrays, or the array access
        // throws.
        binding.textview.setText(activity.titles[position]);
        binding.imageview.setImageResource(activity.icons[position]);
        tab.setCustomView(binding.getRoot());
        // dp2px scales by the screen density; at density 2.0, 33.5dp becomes 67 px.
        int space = ConvertUtils.dp2px(33.5f);
        if (position == 0) {
            binding.getRoot().setPadding(0, 0, space, 0);
        } else {
            binding.getRoot().setPadding(space, 0, 0, 0);
        }
    }
}
