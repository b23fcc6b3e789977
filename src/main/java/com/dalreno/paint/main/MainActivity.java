/*
 * Wires the main screen once in onCreate. The pager gets its two pages, and the mediator builds
 * one tab per page from titles and icons. The centre image view starts a new painting.
 */
package com.dalreno.paint.main;

import android.os.Bundle;

import app.paint.listener.OpenPaintingClickListener;
import app.paint.listener.PaintingPagerAdapter;
import app.paint.listener.TabConfigurator;
import app.ui.binding.TabViewPagerBinding;
import app.ui.main.RateExitActivity;

import com.dalreno.paint.R;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The main screen: the home list and the settings as two tabbed pages, with the new-painting button between the
 * tabs. Back goes through RateExitActivity (rate prompt, then exit).
 */
public class MainActivity extends RateExitActivity {
    /** Per tab: its title and its icon (a selector: selected or not). */
    public String[] titles;
    /**
     * Index-aligned with titles: tab i uses titles[i] and icons[i], so both arrays need one entry
     * per pager page.
     */
    public final int[] icons = {R.drawable.ic_tab_home, R.drawable.ic_tab_settings};

    public TabViewPagerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = new TabViewPagerBinding(findViewById(R.id.root), findViewById(R.id.container), findViewById(R.id.layer),
                findViewById(R.id.image_view), findViewById(R.id.tab_layout), findViewById(R.id.text_view),
                findViewById(R.id.view_pager));
        // Filled before attach(), because attach() configures every tab at once and reads the
        // titles right away.
        titles = new String[]{getString(R.string.main_tab_home), getString(R.string.main_tab_settings)};

        binding.viewPager.setAdapter(new PaintingPagerAdapter(this, this));
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabConfigurator(this)).attach();
        binding.imageView.setOnClickListener(new OpenPaintingClickListener(this));
    }
}
