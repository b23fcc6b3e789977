/*
 * Builds the home screen. onCreateView inflates the layout, checks its required views, then sets
 * up the painting list with an adapter, an empty-state view and a click listener, and observes all
 * paintings from the local database. The list starts as a single column. Whenever paintings exist,
 * HomeDataObserver switches it to a two-column grid, adds the spacing decoration created here and
 * feeds the paintings into the adapter. The view model comes from the activity's scope, so it is
 * shared with the activity.
 */
package app.ui.colorpick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.paint.viewmodel.HomeViewModel;
import app.ui.binding.RecyclerPanelBinding;
import app.ui.common.SimpleRecyclerAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.dalreno.paint.R;
import com.dalreno.paint.db.LocalDb;
import com.dalreno.paint.db.entity.Painting;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    public RecyclerPanelBinding binding;
    public HomeViewModel viewModel;
    public SimpleRecyclerAdapter<Painting> adapter;
    public RecyclerView.ItemDecoration itemDecoration;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = getLayoutInflater().inflate(R.layout.fragment_home, null, false);
        // missingId tracks the view about to be looked up, so the exception at the end names the
        // first one that is missing.
        int missingId = R.id.head_bg;
        final ImageView headBg = view.findViewById(R.id.head_bg);
        if (headBg != null) {
            missingId = R.id.recy_painting;
            final RecyclerView recyPainting = view.findViewById(R.id.recy_painting);
            if (recyPainting != null) {
                missingId = R.id.tv_title;
                final TextView tvTitle = view.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    binding = new RecyclerPanelBinding((ConstraintLayout) view, headBg, recyPainting, tvTitle);
                    // ViewModelProvider keyed on the activity returns the same HomeViewModel
                    // instance the activity and its other fragments get.
                    viewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
                    //首页数据列表适配器
                    adapter = new HomeAdapter(this, getContext(), null, R.layout.list_item_home);
                    // 列表垂直间距
                    final int verticalSpacing = ConvertUtils.dp2px(25.0F);
                    // 横向左边间距
                    final int leftSpacing = ConvertUtils.dp2px(31.0F);
                    // 横向右边间距
                    final int rightSpacing = ConvertUtils.dp2px(16.0F);
                    // Single column until the observer receives paintings.
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // Created here but not added; HomeDataObserver adds or removes it as the list
                    // changes.
                    itemDecoration = new HomeItemDecoration(this, verticalSpacing, leftSpacing, rightSpacing);
                    // Inflated against the list for layout parameters but not attached; the
                    // adapter receives it as emptyView.
                    final View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_home, binding.recyclerView, false);
                    int emptyMissingId = R.id.iv_img;
                    if (emptyView.findViewById(R.id.iv_img) != null) {
                        emptyMissingId = R.id.tv_tip;
                        if (emptyView.findViewById(R.id.tv_tip) != null) {
                            final ConstraintLayout rootLayout = (ConstraintLayout) emptyView;
                            adapter.emptyView = rootLayout;
                            adapter.itemClickListener = new HomeItemClickListener(this);
                            binding.recyclerView.setAdapter(adapter);
                            // Observed with this view's lifecycle owner, so a recreated view
                            // replaces the observer of the one it follows.
                            LocalDb.getInstance().paintingDao().queryAllPainting()
                                    .observe(getViewLifecycleOwner(), new HomeDataObserver(this));

                            return binding.rootView;
                        }
                    }
                    // Reached when the empty-state layout lacks iv_img or tv_tip; emptyMissingId
                    // says which.
                    final String resourceName = emptyView.getResources().getResourceName(emptyMissingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        // Reached when the main layout lacks one of its three required views.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
