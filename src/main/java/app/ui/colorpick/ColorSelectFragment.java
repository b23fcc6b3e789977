/*
 * Shows a horizontal row of colour swatches and applies the tapped colour to a text-input dialog
 * through the static applyColor. The first swatch opens a bottom-sheet colour picker instead, and
 * the picker's reports reach the same method through ColorPickListener. colorType comes from the
 * arguments and decides both which preset swatches appear and whether the background or the text
 * colour changes. Nothing is applied unless the caller has set callback.
 */
package app.ui.colorpick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalreno.paint.R;
import com.dalreno.paint.widget.colorpick.ColorPickerView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.base.BaseActivity;
import app.paint.dialog.TextInputDialog;
import app.ui.common.MediaUtils;
import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;

public class ColorSelectFragment extends Fragment {

    /**
     * Set in onAttach by casting the context, so attaching to anything but a BaseActivity throws
     * ClassCastException; it inflates the picker layout and supplies the swatch drawable.
     */
    public BaseActivity host;
    /**
     * Swatch values in display order; adapter positions index straight into this list both when
     * binding and when clicking.
     */
    public ArrayList<String> colors;
    /**
     * Null until the custom swatch is first tapped, then reused for every later tap.
     */
    public BottomSheetDialog colorDialog;
    /**
     * Read from the EXTRA_EDIT_COLOR_TYPE argument: 1 adds a transparent swatch and makes
     * applyColor set the background, 2 drops white and black; without arguments it keeps its
     * default of 0.
     */
    public int colorType;

    public ColorCallback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle;
        if ((bundle = getArguments()) != null) {
            colorType = bundle.getInt("EXTRA_EDIT_COLOR_TYPE");
        }
        View view = inflater.inflate(R.layout.fragment_selector_color, container, false);
        RecyclerView colorRecycler = view.findViewById(R.id.recy_color);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colors = new ArrayList<>();
        // The empty string at position 0 marks the custom-colour swatch; bindItem and the click
        // handler both test for it with TextUtils.isEmpty.
        colors.add("");
        // 类型 1 为背景色，可选透明
        if (colorType == 1)
            colors.add("#00000000");
        // Resulting counts: type 0 gives 14 swatches, type 1 gives 15 with transparent second,
        // type 2 gives 12.
        if (colorType != 2) {
            colors.add("#ffffff");
            colors.add("#000000");
        }
        colors.add("#5F5F5F");
        colors.add("#FF6F6F");
        colors.add("#FFB66F");
        colors.add("#D1CF03");
        colors.add("#C0FF6F");
        colors.add("#6FFFA5");
        colors.add("#6FFDFF");
        colors.add("#6FA2FF");
        colors.add("#6F6FFF");
        colors.add("#AF6FFF");
        colors.add("#FF6FC7");

        SimpleRecyclerAdapter colorAdapter = new SimpleRecyclerAdapter<String>(getContext(), colors, R.layout.list_item_select_color) {
            @Override
            public void bindItem(RecyclerViewHolder viewHolder, String item, int position) {
                String colorStr = item;
                TextView textView = viewHolder.findView(R.id.tv_color);
                if (TextUtils.isEmpty(colorStr)) {
                    textView.setBackgroundResource(R.drawable.zdyhb);
                } else if (colorStr.equals("#00000000")) {
                    textView.setBackgroundResource(R.drawable.touming);
                } else {
                    // Uses host, so binding needs the fragment attached; a null drawable falls
                    // back to a plain background colour.
                    GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(host, R.drawable.shape_circle);
                    int stateColor = Color.parseColor(colorStr);
                    if (gradientDrawable != null) {
                        // Each swatch gets its own state, or setColor would recolour every row.
                        gradientDrawable.mutate();
                        gradientDrawable.setColor(stateColor);
                        textView.setBackground(gradientDrawable);
                    } else {
                        textView.setBackgroundColor(stateColor);
                    }
                }
            }
        };

        colorAdapter.itemClickListener = new SimpleRecyclerAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(RecyclerView rv, RecyclerViewHolder viewHolder, int position) {
                String colorStr = colors.get(position);
                if (TextUtils.isEmpty(colorStr)) {
                    if (getView() != null)
                        KeyboardUtils.hideSoftInput(getView());
                    // The picker dialog is built only once; BottomSheetStateListener and
                    // DialogTouchListener both act on the same behavior created here.
                    if (colorDialog == null) {
                        View contentView = LayoutInflater.from(host).inflate(R.layout.dialog_color_pick, null, false);
                        View closeIV = contentView.findViewById(R.id.iv_close);
                        ColorPickerView pickerCV = contentView.findViewById(R.id.color_pick_view);
                        pickerCV.setPanelSpacing(ConvertUtils.dp2px(35));
                        pickerCV.setALPHA_PANEL_WIDTH(ConvertUtils.dp2px(8));
                        pickerCV.setHUE_PANEL_WIDTH(ConvertUtils.dp2px(8));
                        pickerCV.setOnColorChangedListener(new ColorPickListener(ColorSelectFragment.this));
                        colorDialog = new BottomSheetDialog(host, R.style.TransBottomSheetDialogStyle);
                        colorDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        colorDialog.setContentView(contentView);
                        BottomSheetBehavior behavior = colorDialog.getBehavior();
                        BottomSheetStateListener stateListener = new BottomSheetStateListener(colorDialog, behavior);
                        behavior.addBottomSheetCallback(stateListener);
                        closeIV.setOnTouchListener(new DialogTouchListener(ColorSelectFragment.this, behavior));
                        colorDialog.setCancelable(true);
                        // Starts undraggable; the close icon's touch listener enables dragging
                        // only while it is pressed.
                        behavior.setDraggable(false);
                        colorDialog.setCanceledOnTouchOutside(true);
                    }
                    colorDialog.show();
                    MediaUtils.hideStatusBar(host);
                } else {
                    // Preset swatches skip the picker; for example "#FF6F6F" parses to 0xFFFF6F6F
                    // and "#00000000" to 0, which is fully transparent.
                    applyColor(ColorSelectFragment.this, Color.parseColor(colorStr));
                }
            }
        };
        colorRecycler.addItemDecoration(new SpacingDecoration(ConvertUtils.dp2px(11)));
        colorRecycler.setAdapter(colorAdapter);
        return view;
    }

    /**
     * Static so the picker listener can reach it with only the fragment; it does nothing while
     * callback is null, which onDestroyView makes it.
     */
    public static void applyColor(ColorSelectFragment fragment, int clr) {
        ColorCallback callback = fragment.callback;
        if (callback != null) {
            int colorType = fragment.colorType;
            // The cast is outside the try, so a callback of any other type throws
            // ClassCastException to the caller.
            TextInputDialog dialog = (TextInputDialog) callback;
            try {
                if (!dialog.host.isFinishing()) {
                    EditText editText = dialog.editText;
                    if (editText != null) {
                        // 类型 1 设置背景色，其余设置文字颜色
                        if (colorType == 1) {
                            editText.setBackgroundColor(clr);
                            dialog.backgroundColor = clr;
                        } else {
                            editText.setTextColor(clr);
                            dialog.textColor = clr;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.log(Log.ERROR, TextInputDialog.TAG, e);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (BaseActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Closes the picker if it was ever created and clears callback so later colour reports are
        // dropped; the dialog object itself stays in the field for a recreated view.
        if (colorDialog != null) {
            colorDialog.dismiss();
        }
        this.callback = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaUtils.hideStatusBar(host);
    }

    /**
     * 第一项左侧留双倍间距，每项右侧留一个间距
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position may be RecyclerView.NO_POSITION for a view being removed, and then only
            // the right spacing applies. With 11dp, the first swatch gets 22dp on its left and
            // every swatch 11dp on its right.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = spacing * 2;
            }
            outRect.right = spacing;
        }
    }

    /**
     * Has no methods; applyColor requires implementations to be TextInputDialog.
     */
    public interface ColorCallback {
    }


}
