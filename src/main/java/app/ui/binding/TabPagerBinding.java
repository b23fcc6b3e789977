/*
 * Keeps final references to a constraint layout root, an image, a TabLayout and a ViewPager2, set
 * once by the constructor without null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * The divider view is accepted but not stored. The tabs and the pager are held side by side,
     * and nothing in this class links them.
     */
    public TabPagerBinding(ConstraintLayout rootView,
                           ImageView imageView,
                           View divider,
                           TabLayout tabLayout,
                           ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
