/*
 * Holds final references to a constraint layout root, a frame layout container, an image, a
 * TabLayout and a ViewPager2, each assigned once by the constructor without null checks.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabViewPagerBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout container;

    public final ImageView imageView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * The Layer and TextView arguments are taken but not kept as fields. The TabLayout and
     * ViewPager2 are stored separately, and this class does not connect them to each other.
     */
    public TabViewPagerBinding(ConstraintLayout rootView,
                               FrameLayout container,
                               Layer layer,
                               ImageView imageView,
                               TabLayout tabLayout,
                               TextView textView,
                               ViewPager2 viewPager) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
