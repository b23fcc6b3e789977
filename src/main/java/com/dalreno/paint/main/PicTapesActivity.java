/*
 * Sets up two pages under a tab strip. The tab configurator labels them from tabTitles, and every
 * click this activity receives closes it.
 */
package com.dalreno.paint.main;

import android.os.Bundle;
import android.view.View;

import com.dalreno.paint.R;
import com.google.android.material.tabs.TabLayoutMediator;

import app.base.BaseActivity;
import app.paint.listener.TapesPagerAdapter;
import app.paint.listener.TapesTabConfigurator;
import app.ui.binding.TabPagerBinding;

/**
 * The pattern brush and tape picker: page 0 lists the hand (pattern) items, page 1 the tapes. A
 * tap posts the choice to the editor and closes this screen.
 */
public class PicTapesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 labels the hand page and index 1 the tapes page, the same order as the pager.
     */
    public String[] tabTitles;

    public TabPagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_tapes);
        binding = new TabPagerBinding(findViewById(R.id.root), findViewById(R.id.iv_back),
                findViewById(R.id.v_line), findViewById(R.id.tab_layout), findViewById(R.id.view_pager));
        tabTitles = new String[]{getString(R.string.tapes_tab_hand), getString(R.string.tapes_tab_tapes)};
        // This listener only ever finishes the activity, so binding.imageView acts as the back
        // button.
        binding.imageView.setOnClickListener(this);
        binding.viewPager.setAdapter(new TapesPagerAdapter(this, this));
        // attach() labels the tabs at once, so tabTitles and the adapter must already be in place.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TapesTabConfigurator(this)).attach();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
