/*
 * Shows the pencil styles as a two-column grid. onAttach caches the host BaseActivity.
 * onViewCreated builds the grid, its spacing decoration, the adapter over handList and a click
 * listener, then hands HandLoader and HandUpdater to ProgressRunner to fill handList and fileList
 * and refresh the grid. The loader, updater, adapter, decoration and click listener all read the
 * two public lists and index them by adapter position.
 */
package app.ui.colorpick;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.ui.common.ProgressRunner;
import app.ui.common.SimpleRecyclerAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.dalreno.paint.R;
import com.dalreno.paint.datamodel.HandInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public SimpleRecyclerAdapter<HandInfo> adapter;
    /**
     * Set in onAttach, which runs before onViewCreated, so it is ready when the adapter and
     * ProgressRunner receive it.
     */
    public BaseActivity activity;
    public List<HandInfo> handList = new ArrayList<>();
    public List<File> fileList = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hand, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns match the even/odd column test in HandItemDecoration.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // 列表垂直间距
        final int verticalSpacing = ConvertUtils.dp2px(21.0F);
        // 横向左边间距
        final int leftSpacing = ConvertUtils.dp2px(16.0F);
        // 横向右边间距
        final int rightSpacing = ConvertUtils.dp2px(9.0F);
        RecyclerView.ItemDecoration itemDecoration = new HandItemDecoration(this, verticalSpacing, leftSpacing, rightSpacing);
        adapter = new HandAdapter(this, activity, handList, R.layout.recycler_view_hand_list);
        adapter.itemClickListener = new HandClickListener(this);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // The lists stay empty until HandLoader runs; HandUpdater's notifyDataSetChanged then
        // makes the grid show them.
        ProgressRunner.runWithProgress(activity, new HandLoader(this), new HandUpdater(this));
        initData();
    }

    public final void initData() {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activity = (BaseActivity) getActivity();
    }

}
