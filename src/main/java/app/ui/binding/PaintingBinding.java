/*
 * Carries references to the painting screen's views so that screen code can reach them as fields
 * instead of looking them up by id. The caller inflates the layout, finds every view and passes
 * all of them to the single constructor. Nothing is looked up, created or validated here. Every
 * field is final, so the set of views is fixed for the binding's life. Where two field names point
 * at one view, a listener, adapter or checked state set through either name belongs to the same
 * widget.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.draveto.module.editview.EditView;

/**
 * The views of activity_painting. Only the root and the views the screen reads are kept; the
 * header and menu layers, the separator lines and the tip texts passed in are dropped. Some views
 * are read under a second name: paintView is the edit view, colorTargetView the colour row,
 * popupToggle the layer button, paintToggle the paint button and layerToggle the background button.
 */
public final class PaintingBinding {
    public final ConstraintLayout rootView;

    public final TextView btnPaintRight;

    public final TextView btnTapeRight;

    public final EditView editView;

    public final EditView paintView;

    /**
     * Both this and tapeMenuGroup are ConstraintLayout Groups. Changing a group's visibility
     * applies it to every view the group references, so each menu shows or hides as one unit.
     */
    public final Group paintMenuGroup;

    public final Group tapeMenuGroup;

    public final ImageView backButton;

    public final CheckedTextView bgButton;

    public final CheckedTextView layerToggle;

    public final ImageView clearButton;

    public final ImageView fontButton;

    public final CheckedTextView layerButton;

    public final CheckedTextView popupToggle;

    public final CheckedTextView paintButton;

    public final CheckedTextView paintToggle;

    public final CheckedTextView paintColorButton;

    public final ImageView paintRedoButton;

    public final CheckedTextView paintSizeButton;

    public final ImageView paintUndoButton;

    public final ImageView picButton;

    public final ImageView saveButton;

    public final ImageView stickerButton;

    public final ImageView tapeRedoButton;

    public final ImageView tapeUndoButton;

    public final ImageView tapesButton;

    /**
     * A constraint Layer. Its visibility, and any rotation, scale or translation set on it, carry
     * over to the views it references.
     */
    public final Layer paintSizeLayer;

    public final RecyclerView colorRecycler;

    public final RecyclerView colorTargetView;

    public final SeekBar paintSizeSeekBar;

    public final SeekBar tapeSeekBar;

    /**
     * No argument is checked or dereferenced, so a null view is stored as it is and fails only
     * where it is later used; the arguments that are not kept may be null as well. Arguments must
     * come in this exact order, because many share a type and a swapped pair would still compile.
     */
    public PaintingBinding(ConstraintLayout rootView, TextView btnPaintRight, TextView btnTapeRight,
                           EditView editView, Group groupPaintMenu, Group groupTapeMenu, Layer headLayer,
                           ImageView ivBack, CheckedTextView ivBg, ImageView ivClear, ImageView ivFont,
                           CheckedTextView ivLayer, CheckedTextView ivPaint, CheckedTextView ivPaintColor,
                           ImageView ivPaintRedo, CheckedTextView ivPaintSize, ImageView ivPaintUndo,
                           ImageView ivPic, ImageView ivSave, ImageView ivSticker, ImageView ivTapeRedo,
                           ImageView ivTapeUndo, ImageView ivTuAn, Layer layerBottomMenu, Layer layerPaintMenu,
                           Layer layerPaintSize, Layer layerTape, View paintVLine, RecyclerView recyPaintColor,
                           SeekBar seekbarPaintSize, SeekBar seekbarTape, View tapeVLine, TextView tvPaintSizeTip,
                           TextView tvTapeTip) {
        this.rootView = rootView;
        this.btnPaintRight = btnPaintRight;
        this.btnTapeRight = btnTapeRight;
        this.editView = editView;
        // Each alias pair gets the same argument, so the two fields hold one reference. Both must
        // be reassigned together if the constructor changes.
        this.paintView = editView;
        this.paintMenuGroup = groupPaintMenu;
        this.tapeMenuGroup = groupTapeMenu;
        this.backButton = ivBack;
        this.bgButton = ivBg;
        this.layerToggle = ivBg;
        this.clearButton = ivClear;
        this.fontButton = ivFont;
        this.layerButton = ivLayer;
        this.popupToggle = ivLayer;
        this.paintButton = ivPaint;
        this.paintToggle = ivPaint;
        this.paintColorButton = ivPaintColor;
        this.paintRedoButton = ivPaintRedo;
        this.paintSizeButton = ivPaintSize;
        this.paintUndoButton = ivPaintUndo;
        this.picButton = ivPic;
        this.saveButton = ivSave;
        this.stickerButton = ivSticker;
        this.tapeRedoButton = ivTapeRedo;
        this.tapeUndoButton = ivTapeUndo;
        this.tapesButton = ivTuAn;
        this.paintSizeLayer = layerPaintSize;
        this.colorRecycler = recyPaintColor;
        this.colorTargetView = recyPaintColor;
        this.paintSizeSeekBar = seekbarPaintSize;
        this.tapeSeekBar = seekbarTape;
    }
}
