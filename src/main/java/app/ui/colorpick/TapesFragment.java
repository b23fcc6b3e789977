/*
 * Sets up a two-column tape grid whose adapter is given the tapes list and whose decoration and
 * click listener read back through this fragment, then hands a loader and an updater built on this
 * fragment to ProgressRunner together with the host activity.
 */
package app.ui.colorpick;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.R;
import com.dalreno.paint.datamodel.TapesInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.common.ProgressRunner;
import app.ui.common.SimpleRecyclerAdapter;
import app.base.BaseActivity;
import app.base.BaseFragment;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * 胶带选择模块
 */
public class TapesFragment extends BaseFragment {

    /**
     * Taken from getActivity in onAttach, which runs before onViewCreated, so it is set by the
     * time ProgressRunner receives it.
     */
    public BaseActivity host;
    public RecyclerView recyclerView;
    /**
     * Created at declaration so the adapter and decoration can read them before any loading fills
     * them; TapesAdapter reads files by the same positions as tapes.
     */
    public List<File> files = new ArrayList<>();
    public List<TapesInfo> tapes = new ArrayList<>();
    public SimpleRecyclerAdapter<TapesInfo> tapeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tapes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Spacing in pixels: 21dp between rows, 16dp at the grid's outer edges and 9dp on each
        // side of the gap between columns.
        int vGap = ConvertUtils.dp2px(21f);
        int edgeHGap = ConvertUtils.dp2px(16f);
        int innerHGap = ConvertUtils.dp2px(9f);
        TapesGridDecoration decoration = new TapesGridDecoration(this, vGap, edgeHGap, innerHGap);
        tapeAdapter = new TapesAdapter(this, getContext(), tapes, R.layout.recycler_view_hand_list);
        tapeAdapter.itemClickListener = new TapeClickListener(this);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(tapeAdapter);
        ProgressRunner.runWithProgress(host, new TapesLoader(this), new TapesUpdater(this));
        loadTapes();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (BaseActivity) getActivity();
    }

    public final void loadTapes() {
    }


}
