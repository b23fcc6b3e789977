/*
 * Runs the drawing screen. It builds the view binding from the inflated layout, loads a stored
 * painting by row id or starts a new one, and routes toolbar taps, picker results and bus events
 * into a PaintingDocument whose layers the EditView draws. Pens, hand icons and tapes each add a
 * HandwritingLayer and put the screen into edit mode through enterEditMode; resetEditState ends
 * that mode, drops the layer if it has no strokes and restores the toolbar, so the two calls come
 * in pairs. Popups, dialogs and the colour sheet are built on first use and reused, and the colour
 * sheet is kept on the ViewModel until onDestroy dismisses and clears it. Leaving goes through a
 * save prompt, which the system back key skips while a layer is being edited.
 */
package com.dalreno.paint.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalreno.paint.R;
import com.dalreno.paint.datamodel.HandInfo;
import com.dalreno.paint.datamodel.TapesInfo;
import com.dalreno.paint.db.LocalDb;
import com.dalreno.paint.db.entity.Painting;
import com.dalreno.paint.widget.colorpick.ColorPickerView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.draveto.module.editview.EditView;

import painting.editor.PaintingDocument;
import painting.editor.background.ImageBackgroundLayer;
import painting.editor.source.BitmapSource;
import painting.editor.content.editable.EditableContent;
import app.draw.shape.HandwritingLayer;
import app.draw.shape.IconTool;
import app.draw.shape.PenTool;
import app.draw.shape.SingleIconTool;
import app.base.BaseActivity;
import app.ui.binding.ButtonPairBinding;
import app.ui.binding.PaintingBinding;
import app.paint.listener.AlbumFileRunnable;
import app.paint.listener.AlbumResultRunnable;
import app.paint.listener.ColorAdapter;
import app.paint.listener.ColorItemClickListener;
import app.paint.listener.ColorItemHolder;
import app.paint.listener.EditInfoCallback;
import app.paint.listener.EditTextAddListener;
import app.paint.listener.EditViewLoader;
import app.paint.listener.EditViewSizeUpdater;
import app.paint.listener.PaintSizeSeekListener;
import app.paint.listener.PaintingActivityHolder;
import app.paint.listener.PaintingDismissListener;
import app.paint.listener.PaintingRefreshRunnable;
import app.paint.listener.PaintingToolClickListener;
import app.paint.listener.ImageFileRunnable;
import app.paint.listener.PhotoResultRunnable;
import app.paint.listener.PopupUncheckListener;
import app.paint.listener.ToolbarDismissListener;
import app.paint.dialog.ConfirmDialog;
import app.paint.dialog.EditTitleDialog;
import app.paint.dialog.TextInputDialog;
import shared.paint.app.ui.viewmodel.ColorChangeListener;
import shared.paint.app.ui.viewmodel.PaintingViewModel;
import app.ui.colorpick.BottomSheetStateListener;
import app.ui.colorpick.DialogTouchListener;
import app.ui.common.MediaUtils;
import app.ui.common.ProgressRunner;
import app.ui.common.SimpleRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One onClick serves the main toolbar, the edit menus and the views inside the layer, paint and
 * background popups, telling them apart by view identity or by resource id.
 */
public class PaintingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Obtained from ViewModelProvider in onCreate; it carries the colour picker sheet across
     * activity recreation.
     */
    public PaintingViewModel viewModel;

    /**
     * Replaced each time the database query emits; it stays null for a new painting, which
     * showTitleDialog checks before reading a title.
     */
    public Painting painting;

    /**
     * Built by hand in onCreate from the checked views of activity_painting; every handler below
     * reaches the screen through it.
     */
    public PaintingBinding binding;
    /**
     * Created on the first tap of the clear button and reused afterwards; both of its buttons
     * share one PaintingToolClickListener.
     */
    public Dialog clearDialog;
    /**
     * Background chooser with colour, built-in and photo entries; built once, then only shown or
     * dismissed.
     */
    public PopupWindow bgPopup;
    /**
     * Pen and brush chooser, built once on the first tap of the paint button.
     */
    public PopupWindow paintPopup;
    /**
     * Horizontal offset for the background chooser, computed once from measured sizes when the
     * popup is built.
     */
    public int bgPopupX;
    /**
     * Vertical offset that lifts the background chooser above its button; computed once, like
     * bgPopupX.
     */
    public int bgPopupY;
    /**
     * Vertical offset that lifts the pen chooser above the paint button; computed once when the
     * popup is built.
     */
    public int paintPopupY;
    /**
     * 15 dp converted to pixels in onCreate; it is the gap above the button for both the
     * background and the pen choosers.
     */
    public int bgPopupGap;
    /**
     * 13 dp in pixels; the gap between the layer button and the layer popup shown below it.
     */
    public int layerPopupGap;
    /**
     * Horizontal offset of the layer popup, computed once from the popup's measured width.
     */
    public int layerPopupX;
    /**
     * Colour given to each new PenTool; the initial 0 is replaced by Color.BLACK in startBrush.
     */
    public int brushColor;
    /**
     * Guards the database observer so the document is loaded into the edit view only on the first
     * emission; later emissions only replace painting.
     */
    public boolean isLoaded;
    /**
     * Layer order popup, built on the first tap of the layer button; its four entries click back
     * into onClick.
     */
    public PopupWindow layerPopup;
    /**
     * 1: 打开已有画作；0: 新画作
     */
    public int hasExistingPainting;
    /**
     * 当前正在编辑的图层
     */
    public HandwritingLayer currentLayer;
    public static final int defaultIndex = 0;
    /**
     * Holds the ordered list layers; the top and bottom entries of the layer popup treat the end
     * of this list as the top.
     */
    public PaintingDocument paintManager;
    /**
     * Built on the first call to showTitleDialog and reused, so its listener and hint persist
     * between saves.
     */
    public EditTitleDialog titleDialog;
    /**
     * The stored painting's row id from the intent, or -1 for a new painting.
     */
    public long paintingId;

    /**
     * The photo picker's result listener; the runnables it starts reach the activity through it.
     */
    public abstract static class PhotoResultListener implements OnResultCallbackListener<LocalMedia> {
        public final PaintingActivity activity;

        public PhotoResultListener(PaintingActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The background picker's result listener; the runnables it starts reach the activity through it.
     */
    public abstract static class BackgroundResultListener implements OnResultCallbackListener<LocalMedia> {
        public final PaintingActivity activity;

        public BackgroundResultListener(PaintingActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The title dialog's listener; the save runnables it starts reach the activity through it.
     */
    public static class SaveListener implements EditTitleDialog.EditTitleDialogListener {
        public final PaintingActivity activity;

        public SaveListener(PaintingActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Order matters here: the binding must exist before listeners are attached, and paintManager
     * must exist before BusUtils.register at the end, since the bus handlers add layers to it. The
     * database observer is registered before paintManager is created, but a lifecycle-aware
     * observer only delivers once the activity is started, after this method returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView(root) attaches it once the binding is built.
        View view = getLayoutInflater().inflate(R.layout.activity_painting, null, false);
        // Each required view is looked up by id, and a missing one fails here with a
        // NullPointerException naming the resource entry, instead of failing later at first use.
        // The same check repeats for every view below.
        int id = R.id.btn_paint_right;
        TextView btnPaintRight = view.findViewById(id);
        if (btnPaintRight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_tape_right;
        TextView btnTapeRight = view.findViewById(id);
        if (btnTapeRight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.edit_view;
        EditView editView = view.findViewById(id);
        if (editView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.group_paint_menu;
        Group groupPaintMenu = view.findViewById(id);
        if (groupPaintMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.group_tape_menu;
        Group groupTapeMenu = view.findViewById(id);
        if (groupTapeMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.head_layer;
        Layer headLayer = view.findViewById(id);
        if (headLayer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_back;
        ImageView ivBack = view.findViewById(id);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_bg;
        CheckedTextView ivBg = view.findViewById(id);
        if (ivBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_clear;
        ImageView ivClear = view.findViewById(id);
        if (ivClear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_font;
        ImageView ivFont = view.findViewById(id);
        if (ivFont == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_layer;
        CheckedTextView ivLayer = view.findViewById(id);
        if (ivLayer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_paint;
        CheckedTextView ivPaint = view.findViewById(id);
        if (ivPaint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_paint_color;
        CheckedTextView ivPaintColor = view.findViewById(id);
        if (ivPaintColor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_paint_redo;
        ImageView ivPaintRedo = view.findViewById(id);
        if (ivPaintRedo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_paint_size;
        CheckedTextView ivPaintSize = view.findViewById(id);
        if (ivPaintSize == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_paint_undo;
        ImageView ivPaintUndo = view.findViewById(id);
        if (ivPaintUndo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_pic;
        ImageView ivPic = view.findViewById(id);
        if (ivPic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_save;
        ImageView ivSave = view.findViewById(id);
        if (ivSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_sticker;
        ImageView ivSticker = view.findViewById(id);
        if (ivSticker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_tape_redo;
        ImageView ivTapeRedo = view.findViewById(id);
        if (ivTapeRedo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_tape_undo;
        ImageView ivTapeUndo = view.findViewById(id);
        if (ivTapeUndo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_tu_an;
        ImageView ivTuAn = view.findViewById(id);
        if (ivTuAn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.layer_bottom_menu;
        Layer layerBottomMenu = view.findViewById(id);
        if (layerBottomMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.layer_paint_menu;
        Layer layerPaintMenu = view.findViewById(id);
        if (layerPaintMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.layer_paint_size;
        Layer layerPaintSize = view.findViewById(id);
        if (layerPaintSize == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.layer_tape;
        Layer layerTape = view.findViewById(id);
        if (layerTape == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.paint_v_line;
        View paintVLine = view.findViewById(id);
        if (paintVLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.recy_paint_color;
        RecyclerView recyPaintColor = view.findViewById(id);
        if (recyPaintColor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.seekbar_paint_size;
        SeekBar seekbarPaintSize = view.findViewById(id);
        if (seekbarPaintSize == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.seekbar_tape;
        SeekBar seekbarTape = view.findViewById(id);
        if (seekbarTape == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tape_v_line;
        View tapeVLine = view.findViewById(id);
        if (tapeVLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_paint_size_tip;
        TextView tvPaintSizeTip = view.findViewById(id);
        if (tvPaintSizeTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_tape_tip;
        TextView tvTapeTip = view.findViewById(id);
        if (tvTapeTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        // The views go to PaintingBinding by position, in the order they were looked up; the
        // constructor's parameter order decides which field each view lands in.
        binding = new PaintingBinding(root, btnPaintRight, btnTapeRight, editView,
                groupPaintMenu, groupTapeMenu, headLayer, ivBack, ivBg,
                ivClear, ivFont, ivLayer, ivPaint, ivPaintColor,
                ivPaintRedo, ivPaintSize, ivPaintUndo, ivPic, ivSave,
                ivSticker, ivTapeRedo, ivTapeUndo, ivTuAn, layerBottomMenu,
                layerPaintMenu, layerPaintSize, layerTape, paintVLine, recyPaintColor,
                seekbarPaintSize, seekbarTape, tapeVLine, tvPaintSizeTip, tvTapeTip);
        setContentView(root);
        // Scoped to this activity, so a recreated activity gets the same ViewModel instance and
        // with it any colour sheet still stored there.
        viewModel = new ViewModelProvider(this).get(PaintingViewModel.class);
        paintingId = getIntent().getLongExtra("PAINTING_ID", -1L);
        if (paintingId == -1L) {
            hasExistingPainting = 0;
        } else {
            Objects.requireNonNull(viewModel);
            // The query result is observed for the activity's lifetime, so later database changes
            // to this row also arrive here.
            LocalDb.getInstance().paintingDao().queryPainting(paintingId).observe(this, new Observer<Painting>() {
                @Override
                public void onChanged(Painting loaded) {
                    // painting is replaced on every emission, so showTitleDialog sees the latest
                    // title, but only the first emission loads the document.
                    painting = loaded;
                    if (!isLoaded) {
                        isLoaded = true;
                        // EditViewLoader and PaintingRefreshRunnable are handed to ProgressRunner
                        // as its two runnables, the same pairing used for the photo picks further
                        // down.
                        ProgressRunner.runWithProgress(PaintingActivity.this, new EditViewLoader(PaintingActivity.this), new PaintingRefreshRunnable(PaintingActivity.this));
                    }
                }
            });
            // Set right away, before the observer has delivered anything, so it reflects the
            // intent and not whether loading has finished.
            hasExistingPainting = 1;
        }
        // Every toolbar button starts with this activity as listener; enterEditMode later swaps
        // only the back button's listener, and resetEditState puts this one back.
        binding.backButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.tapesButton.setOnClickListener(this);
        binding.paintButton.setOnClickListener(this);
        binding.stickerButton.setOnClickListener(this);
        binding.bgButton.setOnClickListener(this);
        binding.picButton.setOnClickListener(this);
        binding.fontButton.setOnClickListener(this);
        binding.paintSizeButton.setOnClickListener(this);
        binding.paintColorButton.setOnClickListener(this);
        binding.paintUndoButton.setOnClickListener(this);
        binding.paintRedoButton.setOnClickListener(this);
        binding.layerButton.setOnClickListener(this);
        binding.btnPaintRight.setOnClickListener(this);
        binding.tapeUndoButton.setOnClickListener(this);
        binding.tapeRedoButton.setOnClickListener(this);
        binding.btnTapeRight.setOnClickListener(this);

        bgPopupGap = ConvertUtils.dp2px(15.0F);
        layerPopupGap = ConvertUtils.dp2px(13.0F);

        // One instance is shared by the pen-size bar and the tape bar.
        PaintSizeSeekListener sizeSeekListener = new PaintSizeSeekListener(this);
        binding.paintSizeSeekBar.setOnSeekBarChangeListener(sizeSeekListener);
        binding.tapeSeekBar.setOnSeekBarChangeListener(sizeSeekListener);


        // Created here, before the bus registration and before any stored painting loads, since
        // both add to it.
        paintManager = new PaintingDocument();
        paintManager.renderAsync(binding.editView.getTargetContext(), new EditInfoCallback(this));
        paintManager.source = new PaintingActivityHolder(this);
        // post defers EditViewSizeUpdater so it runs after onCreate, once the edit view is
        // attached.
        binding.editView.post(new EditViewSizeUpdater(this));

        PaintingViewModel model = viewModel;
        ColorItemHolder colorListener = new ColorItemHolder(this);
        // The sheet is built only when the ViewModel holds none; onDestroy clears it, so each new
        // activity instance builds a sheet on its own window.
        if (model.colorPickerDialog == null) {
            View pickerView = LayoutInflater.from(this).inflate(R.layout.dialog_color_pick, null, false);
            View closeView = pickerView.findViewById(R.id.iv_close);
            ColorPickerView colorPickerView = pickerView.findViewById(R.id.color_pick_view);
            // The alpha slider is hidden, and the spacing and the panel widths are given in dp
            // converted to pixels.
            colorPickerView.setAlphaSliderVisible(false);
            colorPickerView.setPanelSpacing(ConvertUtils.dp2px(35.0F));
            colorPickerView.setALPHA_PANEL_WIDTH(ConvertUtils.dp2px(10.0F));
            colorPickerView.setHUE_PANEL_WIDTH(ConvertUtils.dp2px(14.0F));
            // Picker changes reach the activity through ColorItemHolder, wrapped by
            // ColorChangeListener.
            colorPickerView.setOnColorChangedListener(new ColorChangeListener(colorListener));
            model.colorPickerDialog = new BottomSheetDialog(this, R.style.TransBottomSheetDialogStyle);
            model.colorPickerDialog.setContentView(pickerView);
            BottomSheetBehavior behavior = model.colorPickerDialog.getBehavior();
            // BottomSheetStateListener receives both the dialog and its behaviour, and the close
            // view's touches go to DialogTouchListener with the same behaviour.
            BottomSheetStateListener sheetCallback = new BottomSheetStateListener(model.colorPickerDialog, behavior);
            behavior.addBottomSheetCallback(sheetCallback);
            closeView.setOnTouchListener(new DialogTouchListener(null, behavior));
            model.colorPickerDialog.setCancelable(true);
            // Dragging is turned off while cancelling by back press and by a touch outside stays
            // on.
            behavior.setDraggable(false);
            model.colorPickerDialog.setCanceledOnTouchOutside(true);
        }
        // The strip gets 15 entries: the value -2 first, then 14 resource colours in order.
        // ColorAdapter and ColorItemClickListener receive this list exactly as built, -2 included.
        List<Integer> colors = new ArrayList<>();
        colors.add(-2);
        colors.add(ContextCompat.getColor(this, R.color.black));
        colors.add(ContextCompat.getColor(this, R.color.white));
        colors.add(ContextCompat.getColor(this, R.color.color_FFD1D1));
        colors.add(ContextCompat.getColor(this, R.color.color_FACD89));
        colors.add(ContextCompat.getColor(this, R.color.color_80C269));
        colors.add(ContextCompat.getColor(this, R.color.color_64AAEC));
        colors.add(ContextCompat.getColor(this, R.color.color_DBFFBE));
        colors.add(ContextCompat.getColor(this, R.color.color_7CA0F1));
        colors.add(ContextCompat.getColor(this, R.color.color_FF7E7E));
        colors.add(ContextCompat.getColor(this, R.color.color_FFFDD1));
        colors.add(ContextCompat.getColor(this, R.color.color_ECB8FF));
        colors.add(ContextCompat.getColor(this, R.color.color_B6B3FD));
        colors.add(ContextCompat.getColor(this, R.color.color_AFEFF9));
        colors.add(ContextCompat.getColor(this, R.color.color_DCF455));
        // Horizontal and not reversed, so the list order is the order on screen, left to right.
        binding.colorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        SimpleRecyclerAdapter adapter = new ColorAdapter(this, this, colors, R.layout.list_item_paint_color);
        // The click listener is attached after the adapter exists because it takes the adapter as
        // an argument.
        adapter.itemClickListener = new ColorItemClickListener(this, adapter);
        binding.colorRecycler.setAdapter(adapter);

        // 注册 BusUtils 事件订阅
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate, so bus events stop reaching this
        // activity once it is destroyed.
        BusUtils.unregister(this);
        // The sheet belongs to this activity's window: a recreated activity builds its own.
        viewModel.colorPickerDialog.dismiss();
        viewModel.colorPickerDialog = null;
    }

    /**
     * Receives a file path under EVENT_ADD_BACKGROUND. The path becomes a file Uri, which is
     * wrapped as a BitmapSource, then as EditableContent, and finally added as an
     * ImageBackgroundLayer.
     */
    @BusUtils.Bus(tag = "EVENT_ADD_BACKGROUND")
    public void onBackgroundEvent(String path) {
        File file = new File(path);
        Uri backgroundUri = Uri.fromFile(file);
        LogUtils.log(Log.DEBUG, "bg", backgroundUri);
        BitmapSource bitmapSource = new BitmapSource(this, backgroundUri);
        EditableContent content = new EditableContent(bitmapSource);
        // Background images enter the document as a new layer through addBackgroundLayer, while
        // stickers go in through addStickerLayer.
        paintManager.addBackgroundLayer(new ImageBackgroundLayer(content));
        // Asks the edit view to redraw with the new layer.
        binding.editView.scheduleRefresh();

        // Only the last path segment is reported, so "/data/bg/sea.png" gives "sea.png". Any
        // exception is swallowed, so a failed report never undoes the layer already added above.
        try {
            Map<String, Object> map = new HashMap<>();
            String[] parts = path.split("/");
            String fileName = parts[parts.length - 1];
            map.put("file_name", fileName);
            analytics.onEvent("um_event_bg_from_built-in", map);
        } catch (Exception ex) {
        }
    }

    /**
     * Receives a hand set under EVENT_ADD_HAND. Each of its asset files is copied from the "hand"
     * folder into the cache and wrapped as a BitmapSource, and all of them go to one IconTool, so
     * one layer holds the whole set.
     */
    @BusUtils.Bus(tag = "EVENT_ADD_HAND")
    public void onHandEvent(HandInfo handInfo) {
        LogUtils.log(Log.DEBUG, "handInfo", handInfo.getPreview());
        ArrayList<BitmapSource> icons = new ArrayList<>();
        for (String file : handInfo.getFiles()) {
            File iconFile = MediaUtils.copyAssetToCache(this, "hand", file);
            Uri uri = Uri.fromFile(iconFile);
            icons.add(new BitmapSource(this, uri));
        }
        IconTool iconTool = new IconTool();
        // 0.05 here, against 0.075 for tapes and 0.01 or 0.1 for pens.
        iconTool.iconSize = 0.05f;
        iconTool.icons = icons;
        // The list is the same object given to iconTool.icons, so setting a 50 by 50 target on
        // each source after the assignment still reaches the tool.
        for (BitmapSource iconPainter : icons) {
             iconPainter.targetHeight = iconPainter.targetWidth = 50;
        }
        // enterEditMode comes first; the new layer then becomes currentLayer, so undo, redo and
        // finishing act on it until resetEditState.
        enterEditMode();
        currentLayer = paintManager.addHandwritingLayer(iconTool);
        binding.editView.scheduleRefresh();
        binding.editView.invalidate();
        // Shows the tape menu group, which resetEditState hides again.
        binding.tapeMenuGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Receives a sticker path under EVENT_ADD_STICKER. Unlike backgrounds, the document builds
     * this layer itself from the Uri, the activity and the edit view.
     */
    @BusUtils.Bus(tag = "EVENT_ADD_STICKER")
    public void onMsgEvent(String path) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        LogUtils.log(Log.DEBUG, "sticker", uri);
        paintManager.addStickerLayer(this, uri, binding.editView);
        binding.editView.scheduleRefresh();

        try {
            Map<String, Object> map = new HashMap<>();
            String[] parts = path.split("/");
            String fileName = parts[parts.length - 1];
            map.put("file_name", fileName);
            // Reported the same way as backgrounds: last path segment only, with errors swallowed.
            analytics.onEvent("um_event_sticker", map);
        } catch (Exception ex) {
        }
    }

    /**
     * Receives a tape set under EVENT_ADD_TAPES. Every listed file is copied to the cache, but
     * each pass replaces iconTool.icon, so the tool keeps the source of the last file: with files
     * [a, b] the layer uses b.
     */
    @BusUtils.Bus(tag = "EVENT_ADD_TAPES")
    public void onTapesEvent(TapesInfo tapesInfo) {
        LogUtils.log(Log.DEBUG, "tapes", tapesInfo.getPreview());
        SingleIconTool iconTool = new SingleIconTool();
        iconTool.size = 0.075f;
        for (String tapesName : tapesInfo.getFiles()) {
            File iconFile = MediaUtils.copyAssetToCache(this, "tapes", tapesName);
            Uri uri = Uri.fromFile(iconFile);
            BitmapSource iconPainter = new BitmapSource(this, uri);
            iconTool.icon = iconPainter;
            iconPainter.targetHeight = iconPainter.targetWidth = 50;
        }
        enterEditMode();
        currentLayer = paintManager.addHandwritingLayer(iconTool);
        binding.editView.scheduleRefresh();
        binding.editView.invalidate();
        binding.tapeMenuGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Runs two chains. The first one covers finishing, undo, redo, layer order and the two menu
     * toggles, and it runs before the fast-click check, so those branches react to every tap.
     * After the check, the second chain covers the toolbar, the popups and the pickers.
     */
    @Override
    public void onClick(View v) {
        // Finishes a pen layer by closing its menus and ending edit mode. The size bar then goes
        // back to 50; if the brush had set min to 100 on API 26 and later, SeekBar clamps that 50
        // up to 100 until the next pen or brush choice sets the range again.
        if (v.equals(binding.btnPaintRight)) {
            binding.paintColorButton.setChecked(false);
            binding.paintSizeButton.setChecked(false);
            binding.paintMenuGroup.setVisibility(View.GONE);

            binding.paintSizeLayer.setVisibility(View.GONE);
            binding.colorRecycler.setVisibility(View.GONE);

            resetEditState();
            binding.paintSizeSeekBar.setProgress(50);
        } else if (v.equals(binding.btnTapeRight)) {
            resetEditState();
            binding.tapeSeekBar.setProgress(50);
            binding.tapeMenuGroup.setVisibility(View.GONE);
        } else if (v.equals(binding.paintUndoButton) || v.equals(binding.tapeUndoButton)) {
            if (currentLayer != null) {
                // Undo moves the newest entry of strokes onto redoStack, and redo moves it
                // back. resetEditState checks strokes, so undoing every stroke and then
                // finishing drops the whole layer.
                if (currentLayer.strokes.empty() == false) {
                    currentLayer.redoStack.push(currentLayer.strokes.pop());
                }
                binding.editView.invalidate();
            }
        } else if (v.equals(binding.tapeRedoButton) || v.equals(binding.paintRedoButton)) {
            if (currentLayer != null) {
                // An empty redoStack makes redo do nothing beyond the redraw.
                if (currentLayer.redoStack.empty() == false) {
                    currentLayer.strokes.push(currentLayer.redoStack.pop());
                }
                binding.editView.invalidate();
            }
        }else if (v.getId() == R.id.tv_top) {
            // The layer popup's four entries share this pattern. With no selected layer, a toast
            // asks the user to pick one and the method returns before the fast-click check;
            // otherwise the list changes in place and the view is redrawn. Top moves the layer to
            // the end of layers.
            painting.editor.Layer selected = paintManager.getSelectedLayer();
            boolean ok;
            if (selected == null) {
                ok = false;
            } else {
                paintManager.layers.remove(selected);
                paintManager.layers.add(selected);
                ok = true;
            }
            if (!ok) {
                ToastUtils.showShort("请先选中一个图层");
                return;
            }
            binding.editView.invalidate();
        } else if (v.getId() == R.id.tv_up) {
            painting.editor.Layer selected = paintManager.getSelectedLayer();
            boolean ok;
            if (selected == null) {
                ok = false;
            } else {
                // Up reinserts the layer one step later. In [A,B,C,D], B at index 1 is removed to
                // give [A,C,D] and goes back in at 2, giving [A,C,B,D]. D at index 3 equals the
                // new size 3, so it returns to the end and nothing changes.
                int index = paintManager.layers.indexOf(selected);
                paintManager.layers.remove(selected);
                List<painting.editor.Layer> layers = paintManager.layers;
                layers.add(index == layers.size() ? paintManager.layers.size() : index + 1, selected);
                ok = true;
            }
            if (!ok) {
                ToastUtils.showShort("请先选中一个图层");
                return;
            }
            binding.editView.invalidate();
        } else if (v.getId() == R.id.tv_down) {
            painting.editor.Layer selected = paintManager.getSelectedLayer();
            boolean ok;
            if (selected == null) {
                ok = false;
            } else {
                int index = paintManager.layers.indexOf(selected);
                paintManager.layers.remove(selected);
                // Moving down never targets index 0. A layer at 0 or 1 stays there, and any other
                // layer moves one step toward it. For [A,B,C,D] with C selected the result is [A,C,B,D];
                // with B selected the list is unchanged.
                paintManager.layers.add(index <= 1 ? index : index - 1, selected);
                ok = true;
            }
            if (!ok) {
                ToastUtils.showShort("请先选中一个图层");
                return;
            }
            binding.editView.invalidate();
        } else if (v.getId() == R.id.tv_bottom) {
            painting.editor.Layer selected = paintManager.getSelectedLayer();
            boolean ok;
            if (selected == null) {
                ok = false;
            } else {
                paintManager.layers.remove(selected);
                // Bottom means position 1, not 0, matching the down rule, so whatever sits at
                // index 0 stays below every moved layer (a sole layer stays at 0).
                paintManager.layers.add(Math.min(1, paintManager.layers.size()), selected);
                ok = true;
            }
            if (!ok) {
                ToastUtils.showShort("请先选中一个图层");
                return;
            }
            binding.editView.invalidate();
        } else if (v.equals(binding.paintSizeButton)) {
            // isChecked is read before it is flipped, so a checked button hides the size panel and
            // an unchecked one shows it. The colour strip and its button are closed either way, so
            // at most one of the two panels is open.
            boolean isShowSizeDialog = binding.paintSizeButton.isChecked();
            binding.paintSizeButton.setChecked(!isShowSizeDialog);
            binding.paintSizeLayer.setVisibility(isShowSizeDialog ? View.GONE : View.VISIBLE);
            binding.paintColorButton.setChecked(false);
            binding.colorRecycler.setVisibility(View.GONE);
        } else if (v.equals(binding.paintColorButton)) {
            // Same toggle for the colour strip. The tag "paint" records that the colour button
            // opened it; the background chooser sets "bg", and the background button clears the
            // tag to "".
            boolean noShowColorDialog = binding.paintColorButton.isChecked();
            binding.paintColorButton.setChecked(!noShowColorDialog);
            binding.colorRecycler.setTag("paint");
            binding.colorRecycler.setVisibility(noShowColorDialog ? View.GONE : View.VISIBLE);
            binding.paintSizeButton.setChecked(false);
            binding.paintSizeLayer.setVisibility(View.GONE);

        }
        // Only the branches below are throttled by this check.
        if (MediaUtils.isFastClick()) {
            return;
        }
        if (v.equals(binding.backButton)) {
            // Passes false, so the prompt keeps ConfirmDialog's own cancel settings. In edit mode
            // the back button carries a different listener, so this branch is not reached then.
            showSaveDialog(false);
        } else if (v.equals(binding.layerButton)) {
            // Built on first use. Its entries tv_top, tv_up, tv_down and tv_bottom use this
            // activity as listener and are matched by id in the first chain.
            if (layerPopup == null) {
                layerPopup = new PopupWindow(this);
                layerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View popupView = getLayoutInflater().inflate(R.layout.dialog_change_layer, null, false);
                int id = R.id.tv_bottom;
                TextView tv_bottom = popupView.findViewById(id);
                if (tv_bottom == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.tv_down;
                TextView tv_down = popupView.findViewById(id);
                if (tv_down == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.tv_top;
                TextView tv_top = popupView.findViewById(id);
                if (tv_top == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.tv_up;
                TextView tv_up = popupView.findViewById(id);
                if (tv_up == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                ConstraintLayout root = (ConstraintLayout) popupView;
                tv_top.setOnClickListener(this);
                tv_up.setOnClickListener(this);
                tv_down.setOnClickListener(this);
                tv_bottom.setOnClickListener(this);
                layerPopup.setContentView(root);
                // Measured before it is first shown, so its width is known for the offset below.
                root.measure(toMeasureSpec(layerPopup.getWidth()), toMeasureSpec(layerPopup.getHeight()));
                // Centres the popup under the button when the popup is wider: a 300 px popup over
                // a 100 px button gives -100, shifting it left by half the difference. Because of
                // Math.abs, a narrower popup is shifted left by the same rule.
                layerPopupX = -Math.abs(root.getMeasuredWidth() - binding.layerButton.getWidth()) / 2;
                layerPopup.setOnDismissListener(new PaintingDismissListener(this));
            }
            // A tap while the popup shows dismisses it instead of showing it again.
            if (layerPopup.isShowing() == false) {
                layerPopup.showAsDropDown(binding.layerButton, layerPopupX, layerPopupGap, Gravity.START);
                binding.layerButton.setChecked(true);
            } else {
                MediaUtils.dismissPopupSafely(layerPopup);
            }
        } else if (v.equals(binding.clearButton)) {
            // Built on the first tap and reused for later ones.
            if (clearDialog == null) {
                clearDialog = new Dialog(this);
                View popupView = getLayoutInflater().inflate(R.layout.dialog_clear_painting, null, false);
                int id = R.id.btn_cancel;
                AppCompatButton btn_cancel = popupView.findViewById(id);
                if (btn_cancel == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.btn_clear;
                AppCompatButton btn_clear = popupView.findViewById(id);
                if (btn_clear == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.tv_tip;
                TextView tv_tip = popupView.findViewById(id);
                if (tv_tip == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.tv_title;
                TextView tv_title = popupView.findViewById(id);
                if (tv_title == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.v_h;
                View v_h = popupView.findViewById(id);
                if (v_h == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.v_v;
                View v_v = popupView.findViewById(id);
                if (v_v == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                ConstraintLayout root = (ConstraintLayout) popupView;
                // The views go to ButtonPairBinding by position, as in onCreate, and the click
                // listener receives that binding.
                ButtonPairBinding clearBinding = new ButtonPairBinding(root, btn_cancel, btn_clear, tv_tip, tv_title, v_h, v_v);
                PaintingToolClickListener clickListener = new PaintingToolClickListener(this, clearBinding);
                btn_cancel.setOnClickListener(clickListener);
                btn_clear.setOnClickListener(clickListener);
                clearDialog.setContentView(root);
            }
            MediaUtils.showDialogSafely(clearDialog);
        } else if (v.equals(binding.saveButton)) {
            showTitleDialog();
        } else if (v.equals(binding.paintButton)) {
            // Built on first use; iv_gb and iv_mb inside it use this activity as listener and are
            // matched by id further down.
            if (paintPopup == null) {
                paintPopup = new PopupWindow(PaintingActivity.this);
                paintPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View popupView = getLayoutInflater().inflate(R.layout.dialog_choose_paint, null, false);
                int id = R.id.iv_gb;
                ImageView ivGb = popupView.findViewById(id);
                if (ivGb == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.iv_mb;
                ImageView iv_mb = popupView.findViewById(id);
                if (iv_mb == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                ConstraintLayout root = (ConstraintLayout) popupView;
                ivGb.setOnClickListener(this);
                iv_mb.setOnClickListener(this);
                paintPopup.setContentView(root);
                root.measure(toMeasureSpec(paintPopup.getWidth()), toMeasureSpec(paintPopup.getHeight()));

                // Outside-touchable and focusable, so a touch elsewhere dismisses it and
                // PopupUncheckListener runs.
                paintPopup.setOutsideTouchable(true);
                paintPopup.setFocusable(true);
                // showAsDropDown places the popup below the button, so this offset lifts it by its
                // own height, the button height and the 15 dp gap, leaving it above the button
                // with that gap. For example, a 200 px popup, a 60 px button and a 45 px gap give
                // -305.
                paintPopupY = -(root.getMeasuredHeight() + binding.paintButton.getHeight() + bgPopupGap);
                paintPopup.setOnDismissListener(new PopupUncheckListener(PaintingActivity.this));
            }
            // A tap while the popup shows returns without change.
            if (paintPopup.isShowing()) {
                return;
            }
            paintPopup.showAsDropDown(binding.paintButton, 0, paintPopupY, Gravity.START);
            binding.paintButton.setChecked(true);
        } else if (v.equals(binding.tapesButton)) {
            Intent tapesIntent = new Intent(PaintingActivity.this, PicTapesActivity.class);
            startActivity(tapesIntent);
        } else if (v.equals(binding.bgButton)) {
            // Built on first use; its three entries use this activity as listener and are matched
            // by id further down.
            if (bgPopup == null) {
                bgPopup = new PopupWindow(this);
                bgPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View popupView = getLayoutInflater().inflate(R.layout.dialog_choose_bg, null, false);
                int id = R.id.iv_app_bg;
                ImageView iv_app_bg = popupView.findViewById(id);
                if (iv_app_bg == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.iv_color_bg;
                ImageView iv_color_bg = popupView.findViewById(id);
                if (iv_color_bg == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                id = R.id.iv_photo_bg;
                ImageView iv_photo_bg = popupView.findViewById(id);
                if (iv_photo_bg == null) {
                    String missingId = popupView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                ConstraintLayout root = (ConstraintLayout) popupView;
                iv_color_bg.setOnClickListener(this);
                iv_app_bg.setOnClickListener(this);
                iv_photo_bg.setOnClickListener(this);
                bgPopup.setContentView(root);
                bgPopup.setOutsideTouchable(true);
                bgPopup.setFocusable(true);
                root.measure(toMeasureSpec(bgPopup.getWidth()), toMeasureSpec(bgPopup.getHeight()));
                // Same formulas as the pen chooser and the layer popup: lifted above the button by
                // the gap and centred horizontally.
                bgPopupY = -(root.getMeasuredHeight() + binding.bgButton.getHeight() + bgPopupGap);
                bgPopupX = -Math.abs(root.getMeasuredWidth() - binding.bgButton.getWidth()) / 2;
                bgPopup.setOnDismissListener(new ToolbarDismissListener(this));
            }
            // Whether the visible colour strip was opened for pen colour or for background, this
            // tap closes it, clears its tag and unchecks the button instead of opening the
            // chooser. After choosing a colour background, a second tap on this button therefore
            // closes the strip.
            if (binding.colorRecycler.getVisibility() == View.VISIBLE) {
                binding.colorRecycler.setVisibility(View.GONE);
                binding.colorRecycler.setTag("");
                binding.bgButton.setChecked(false);
                return;
            }
            if (bgPopup.isShowing()) {
                return;
            }
            bgPopup.showAsDropDown(binding.bgButton, bgPopupX, bgPopupY, Gravity.START);
            binding.bgButton.setChecked(true);
        } else if (v.equals(binding.stickerButton)) {
            Intent picIntent = new Intent(PaintingActivity.this, StickerActivity.class);
            startActivity(picIntent);
        } else if (v.equals(binding.picButton)) {
            OnResultCallbackListener<LocalMedia> listener = new PhotoResultListener(PaintingActivity.this) {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // Uses the first selected item only.
                    String picPath = result.get(0).getPath();
                    LogUtils.dTag("img", picPath);
                    // The one-element array is shared by both runnables, giving ImageFileRunnable
                    // a slot to leave a Uri in that PhotoResultRunnable then reads.
                    Uri[] photoUri = {null};
                    ImageFileRunnable presetRunnable = new ImageFileRunnable(this, picPath, photoUri);
                    PhotoResultRunnable resultRunnable = new PhotoResultRunnable(this, photoUri);
                    ProgressRunner.runWithProgress(PaintingActivity.this, presetRunnable, resultRunnable);
                }

                @Override
                public void onCancel() {
                }
            };
            // Picks with 0, 0 and false, whereas the background pick passes the edit view's
            // measured size and true.
            MediaUtils.checkPermissionAndPick(PaintingActivity.this, 0, 0, false, listener);
        } else if (v.equals(binding.fontButton)) {
            // A new dialog is made on each tap; EditTextAddListener receives its result.
            TextInputDialog textInputDialog = new TextInputDialog();
            textInputDialog.callback = new EditTextAddListener(PaintingActivity.this);
            textInputDialog.show(getSupportFragmentManager(), "addTextDialog");
        } else if (v.getId() == R.id.iv_color_bg) {
            // The tag "bg" marks the strip as opened for the background, and the background button
            // stays checked while it shows.
            binding.colorRecycler.setTag("bg");
            binding.colorRecycler.setVisibility(View.VISIBLE);
            MediaUtils.dismissPopupSafely(bgPopup);
            binding.bgButton.setChecked(true);
            analytics.onEvent("um_event_bg_color");
            return;
        } else if (v.getId() == R.id.iv_app_bg) {
            Intent appBgIntent = new Intent(PaintingActivity.this, InBackgroundListActivity.class);
            startActivity(appBgIntent);
            MediaUtils.dismissPopupSafely(bgPopup);
            binding.bgButton.setChecked(false);
        } else if (v.getId() == R.id.iv_photo_bg) {
            // Measured size of the edit view, passed to the picker below and logged.
            int width = binding.editView.getMeasuredWidth();
            int height = binding.editView.getMeasuredHeight();
            LogUtils.log(Log.DEBUG, "painting", "选择 图片背景：" + width + "," + height);
            OnResultCallbackListener<LocalMedia> listener = new BackgroundResultListener(PaintingActivity.this) {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // With crop on, the library keeps the original in path and the crop in cutPath.
                    LocalMedia media = result.get(0);
                    String picPath = media.isCut() ? media.getCutPath() : media.getPath();
                    LogUtils.dTag("img", picPath);
                    // Same one-slot handoff as the photo pick, between AlbumFileRunnable and
                    // AlbumResultRunnable.
                    Uri[] photoUri = {null};
                    AlbumFileRunnable presetRunnable = new AlbumFileRunnable(this, picPath, photoUri);
                    AlbumResultRunnable resultRunnable = new AlbumResultRunnable(this, photoUri);
                    ProgressRunner.runWithProgress(PaintingActivity.this, presetRunnable, resultRunnable);
                }

                @Override
                public void onCancel() {
                }
            };

            MediaUtils.checkPermissionAndPick(PaintingActivity.this, width, height, true, listener);
            MediaUtils.dismissPopupSafely(bgPopup);
            binding.bgButton.setChecked(false);
        } else if (v.getId() == R.id.iv_mb) {
            // The brush gets size 0.1 and a bar from 100 to 200 starting at 100. setMin exists
            // only from API 26, so on older devices the bar runs from 0 to 200.
            startBrush(2);
            binding.paintMenuGroup.setVisibility(View.VISIBLE);
            binding.paintSizeSeekBar.setMax(200);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.paintSizeSeekBar.setMin(100);
            }
            binding.paintSizeSeekBar.setProgress(100);
            MediaUtils.dismissPopupSafely(paintPopup);
            Map<String, Object> map = new HashMap<>();
            map.put("type", "毛笔");
            analytics.onEvent("um_event_paintbrush", map);
        } else if (v.getId() == R.id.iv_gb) {
            // The pen gets size 0.01 and a bar from 0 to 100 at 50; setMin(0) undoes a brush's
            // minimum of 100 on API 26 and later.
            startBrush(1);
            binding.paintSizeSeekBar.setMax(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.paintSizeSeekBar.setMin(0);
            }
            binding.paintSizeSeekBar.setProgress(50);
            binding.paintMenuGroup.setVisibility(View.VISIBLE);
            MediaUtils.dismissPopupSafely(paintPopup);
            Map<String, Object> map = new HashMap<>();
            map.put("type", "钢笔");
            analytics.onEvent("um_event_paintbrush", map);
            return;
        }
    }

    /**
     * Turns a popup's width or height into a spec for measure: WRAP_CONTENT becomes UNSPECIFIED
     * and every other value becomes EXACTLY. getSize strips the mode bits, so 250 gives EXACTLY
     * 250, and MATCH_PARENT gives EXACTLY with the largest size a spec can hold.
     */
    public static int toMeasureSpec(int len) {
        int mode = View.MeasureSpec.EXACTLY;
        if (len == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        }
        int size = View.MeasureSpec.getSize(len);
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    /**
     * Starts a new pen layer: 1 selects the size 0.01, while 2 and any other value select 0.1.
     */
    public void startBrush(int which) {
        PenTool penTool = new PenTool();
        switch (which) {
            case 1://钢笔……
                penTool.size = 0.01f;
                break;
            case 2://毛笔……
            default:
                penTool.size = 0.1f;
        }
        // 0 is the field's initial value, so a pen with no colour chosen draws in black.
        if (brushColor == 0) {
            brushColor = Color.BLACK;
        }
        penTool.color = brushColor;
        // As with the icon events, edit mode is entered first and the new layer becomes
        // currentLayer for undo, redo and finishing.
        enterEditMode();
        currentLayer = paintManager.addHandwritingLayer(penTool);
        binding.paintMenuGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the clear, layer and save buttons and rebinds the back button to finish the current
     * layer. resetEditState undoes each of these, so every call here is answered by one there.
     */
    public void enterEditMode() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEditState();
            }
        });
        binding.clearButton.setVisibility(View.GONE);
        binding.layerButton.setVisibility(View.GONE);
        binding.saveButton.setVisibility(View.GONE);
        // The layer button is hidden, so an open layer popup is closed with it.
        MediaUtils.dismissPopupSafely(layerPopup);
    }

    /**
     * With no current layer it still restores the toolbar and closes every menu, so it also serves
     * as a plain reset.
     */
    public final void resetEditState() {
        HandwritingLayer layer = currentLayer;
        if (layer != null) {
            // Every finished layer gets editMode 2. A layer with no strokes is also taken
            // out of the document.
            layer.editMode = 2;
            // 图层中没有任何笔画时直接移除
            if (layer.strokes.size() == 0) {
                paintManager.layers.remove(layer);
            }
            currentLayer = null;
            // Redrawn so that the removed layer disappears.
            binding.editView.invalidate();
        }
        binding.tapeMenuGroup.setVisibility(View.GONE);
        binding.paintColorButton.setChecked(false);
        binding.paintSizeButton.setChecked(false);
        binding.paintMenuGroup.setVisibility(View.GONE);
        binding.paintSizeLayer.setVisibility(View.GONE);
        binding.colorRecycler.setVisibility(View.GONE);
        // Gives the back button its save-prompt behaviour again.
        binding.backButton.setOnClickListener(PaintingActivity.this);
        binding.clearButton.setVisibility(View.VISIBLE);
        binding.layerButton.setVisibility(View.VISIBLE);
        binding.saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the title dialog once with a SaveListener, then fills its hint from the loaded
     * painting's title. A new painting leaves the previous hint in place.
     */
    public final void showTitleDialog() {
        if (titleDialog == null) {
            EditTitleDialog.EditTitleDialogListener titleDialogListener = new SaveListener(this);
            titleDialog = new EditTitleDialog(this, null, titleDialogListener);
        }
        Painting current = painting;
        if (current != null) {
            EditTitleDialog dialog = titleDialog;
            String title = current.title;
            dialog.hint = title;
            // nameEditText can be null while the dialog has not built its views; the hint field is
            // set either way.
            if (dialog.nameEditText != null && !TextUtils.isEmpty(title)) {
                dialog.nameEditText.setHint(title);
            }
        }
        MediaUtils.showDialogSafely(titleDialog);
    }

    /**
     * A new ConfirmDialog is built on each call. Cancel leaves the screen, and confirm moves on to
     * the title dialog.
     */
    public final void showSaveDialog(boolean isKeyDown) {
        ConfirmDialog dialog = new ConfirmDialog(PaintingActivity.this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel(ConfirmDialog dialog) {
                dialog.dismiss();
                // Goes to the inherited back behaviour, skipping this class's override, which
                // would open the prompt again.
                invokeBackPressed(PaintingActivity.this);
            }

            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                showTitleDialog();
            }
        });
        // true only from the system back key, where the prompt can also be dismissed by back or by
        // an outside touch.
        if (isKeyDown) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.contentView.setText("要保存此作品吗？");
        dialog.leftButton.setText("取消");
        dialog.rightButton.setText("保存");
        dialog.show();
    }

    /**
     * While a layer is being edited the system back key does nothing; the on-screen back button,
     * rebound by enterEditMode, finishes the layer instead.
     */
    @Override
    public void onBackPressed() {
        if (currentLayer != null) {
            return;
        }
        showSaveDialog(true);
    }

    /**
     * Static entry point for callers that hold only the activity; it reaches the private method
     * below.
     */
    public static void invokeBackPressed(PaintingActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Calls the base onBackPressed directly.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
