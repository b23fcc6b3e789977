/*
 * Builds a three-column grid of background thumbnails. InBackgroundItemClickListener, not this
 * class, handles a tap on a thumbnail, and the only listener set here closes the screen.
 */
package com.dalreno.paint.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalreno.paint.R;

import java.util.Arrays;
import java.util.List;

import app.base.BaseActivity;
import app.paint.listener.InBackgroundAdapter;
import app.paint.listener.InBackgroundItemClickListener;
import app.ui.binding.ListPageBinding;

/**
 * The built-in backgrounds. Row N shows the thumbnail of assets bg/in_bg_(N+1).png; a tap posts
 * that file to the editor and closes this screen.
 */
public class InBackgroundListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row N's thumbnail is entry N, and the posted file also follows N, so the entries must keep
     * this order.
     */
    public final List<Integer> backgrounds = Arrays.asList(R.drawable.in_bg_1, R.drawable.in_bg_2, R.drawable.in_bg_3);

    public ListPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_background_list);
        // Every id must exist in activity_in_background_list, because findViewById returns null
        // for a missing one.
        binding = new ListPageBinding(findViewById(R.id.root), findViewById(R.id.content),
                findViewById(R.id.head_layer), findViewById(R.id.iv_back), findViewById(R.id.recycler_view),
                findViewById(R.id.tv_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        InBackgroundAdapter adapter = new InBackgroundAdapter(this, this, backgrounds, R.layout.list_item_in_background);
        adapter.itemClickListener = new InBackgroundItemClickListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, so any click that arrives here closes
        // the screen.
        finish();
    }
}
