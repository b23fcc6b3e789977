/*
 * Exercises the drawing screen the way a user does. A test picks pen or brush from the paint
 * popup, sets size and colour, draws strokes by dragging, undoes and redoes, finishes layers,
 * reorders them and clears the page. Results are read from PaintingActivity's fields.
 * paintManager.layers holds the finished layers with the background at index 0. currentLayer holds
 * the stroke layer being drawn until btnPaintRight finishes it. Stroke points are stored as view
 * pixels divided by the edit view's width.
 */
package com.dalreno.paint.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.draw.shape.HandwritingLayer;
import app.draw.shape.HandwritingPath;
import app.draw.shape.PenTool;
import app.ui.common.SimpleRecyclerAdapter;
import painting.editor.Layer;
import painting.editor.background.ColorBackgroundLayer;

/** The drawing screen's jobs, from PaintingActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class PaintingEditorTest extends EditorTestBase {

    /** The paint popup's pen (iv_gb) or brush (iv_mb). */
    static void pickTool(PaintingActivity a, int id) {
        // Both taps idle the looper, so the popup is showing before its tool view is looked up and
        // tapped.
        tap(a.binding.paintButton);
        tap(a.paintPopup.getContentView().findViewById(id));
    }

    /** The colour row's swatch of that colour (-2: the custom colour sheet). */
    static void pickColour(PaintingActivity a, int colour) {
        // Laid out 2000 px wide so every swatch gets a child view. Child i is compared with
        // adapter item i, and the search fails with an AssertionError when no swatch matches.
        RecyclerView row = a.binding.colorRecycler;
        layOut(row, 2000, 100);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (Integer.valueOf(colour).equals(((SimpleRecyclerAdapter<?>) row.getAdapter()).getItem(i))) {
                tap(row.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no swatch " + colour);
    }

    static HandwritingPath lastStroke(PaintingActivity a) {
        // The top of the current layer's stroke stack, the stroke drawn last.
        return (HandwritingPath) a.currentLayer.strokes.peek();
    }

    @Test
    public void newPaintingButtonOpensABlankWhitePage() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The main screen's image_view button is the one that starts PaintingActivity without
        // extras.
        tap(main.findViewById(R.id.image_view));
        PaintingActivity a = next(main, PaintingActivity.class);
        waitFor(() -> a.paintManager.layers.size() == 1 && a.binding.editView.getEditInfo() == a.paintManager);
        // The blank page is a white ColorBackgroundLayer at index 0, and sourceHeight is the
        // page's height over its width.
        assertEquals(Color.WHITE, ((ColorBackgroundLayer) a.paintManager.layers.get(0)).color);
        View page = a.binding.editView;
        assertEquals(page.getHeight() / (float) page.getWidth(), a.paintManager.sourceHeight, 0.001f);
    }

    @Test
    public void penStrokeIsDrawnWhereTheFingerMovedAndFinishingKeepsTheLayer() throws Exception {
        PaintingActivity a = newPainting();
        pickTool(a, R.id.iv_gb);
        HandwritingLayer layer = a.currentLayer;
        assertEquals(0.01f, ((PenTool) layer.tool).size, 0);
        // Save stays hidden until a layer has been finished.
        assertEquals(View.GONE, a.binding.saveButton.getVisibility());
        drag(a.binding.editView, 40, 60, 120, 160);
        float w = a.binding.editView.getWidth();
        HandwritingPath stroke = lastStroke(a);
        // The drag's first x, 40 px, and last y, 160 px, are both stored divided by the width w.
        assertEquals(40 / w, stroke.points.get(0).x, 0.01f);
        assertEquals(160 / w, stroke.points.get(stroke.points.size() - 1).y, 0.01f);

        // Finishing clears currentLayer and places the same layer object at index 1, above the
        // background.
        tap(a.binding.btnPaintRight);
        assertNull(a.currentLayer);
        assertSame(layer, a.paintManager.layers.get(1));
        assertEquals(View.VISIBLE, a.binding.saveButton.getVisibility());
        pickTool(a, R.id.iv_mb);
        // The brush starts at size 0.1 against the pen's 0.01.
        assertEquals(0.1f, ((PenTool) a.currentLayer.tool).size, 0);
    }

    @Test
    public void sizeSliderAndPresetColourGoToTheNextStrokesAndTheNextPen() throws Exception {
        PaintingActivity a = newPainting();
        pickTool(a, R.id.iv_gb);
        tap(a.binding.paintSizeButton);
        SeekBar seek = a.binding.paintSizeSeekBar;
        // Drags the thumb from near the left edge to past the right end, which pushes the bar to
        // its maximum.
        drag(seek, 10, seek.getHeight() / 2f, seek.getWidth() + 50, seek.getHeight() / 2f);
        tap(a.binding.paintColorButton);
        int red = a.getColor(R.color.color_FF7E7E);
        pickColour(a, red);
        // each swatch shows its own colour, not the last one bound
        ImageView black = a.binding.colorRecycler.getChildAt(1).findViewById(R.id.tv_color);
        // The swatch's GradientDrawable carries its own colour, black for row 1.
        assertEquals(a.getColor(R.color.black), ((GradientDrawable) black.getDrawable()).getColor().getDefaultColor());
        drag(a.binding.editView, 40, 60, 120, 160);
        assertEquals(red, lastStroke(a).brushColor);
        // With the bar at 100 the stroke size is 0.005 + 100 * 0.00095 = 0.1.
        assertEquals(0.005f + 100 * 0.00095f, lastStroke(a).brushSize, 0.0001f);

        tap(a.binding.btnPaintRight);
        pickTool(a, R.id.iv_mb);
        // The chosen colour carries over to the brush picked after the layer is finished.
        assertEquals(red, ((PenTool) a.currentLayer.tool).color);
    }

    @Test
    public void customColourFromThePickerSheet() throws Exception {
        PaintingActivity a = newPainting();
        pickTool(a, R.id.iv_gb);
        tap(a.binding.paintColorButton);
        pickColour(a, -2);
        // Picking this item opens colorPickerDialog rather than setting a colour directly.
        assertTrue(a.viewModel.colorPickerDialog.isShowing());
        View picker = a.viewModel.colorPickerDialog.findViewById(R.id.color_pick_view);
        layOut(picker, 600, 400);
        // A single down at (300,60) on the laid-out picker is enough to set the pen colour. The
        // test only requires that it differs from black, not that it is a given colour.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 60, 0));
        int picked = ((PenTool) a.currentLayer.tool).color;
        assertTrue(picked != Color.BLACK);
        drag(a.binding.editView, 40, 60, 120, 160);
        assertEquals(picked, lastStroke(a).brushColor);
    }

    @Test
    public void aRecreatedEditorBuildsItsOwnColourSheet() {
        // Built without waiting for a blank page, since only the dialog's context matters here.
        // The controller is not tracked, so it is destroyed by hand at the end.
        ActivityController<PaintingActivity> c = Robolectric.buildActivity(PaintingActivity.class).setup();
        c.recreate();
        PaintingActivity a = c.get();
        // After recreate, the colour sheet's context wraps the new activity, not the destroyed
        // one.
        assertSame(a, ((ContextWrapper) a.viewModel.colorPickerDialog.getContext()).getBaseContext());
        c.pause().stop().destroy();
    }

    @Test
    public void undoRedoAndUndoingEveryStrokeDropsTheLayer() throws Exception {
        PaintingActivity a = newPainting();
        pickTool(a, R.id.iv_gb);
        HandwritingLayer layer = a.currentLayer;
        drag(a.binding.editView, 40, 60, 120, 160);
        drag(a.binding.editView, 60, 200, 200, 220);
        // Undo drops the second stroke and redo restores it. Undoing both empties the layer, and
        // finishing an empty layer leaves it out of layers.
        tap(a.binding.paintUndoButton);
        assertEquals(1, layer.strokes.size());
        tap(a.binding.paintRedoButton);
        assertEquals(2, layer.strokes.size());
        tap(a.binding.paintUndoButton);
        tap(a.binding.paintUndoButton);
        tap(a.binding.btnPaintRight);
        assertFalse(a.paintManager.layers.contains(layer));
    }

    @Test
    public void layerOrderPopupMovesTheSelectedLayerAndAsksForOneFirst() throws Exception {
        PaintingActivity a = newPainting();
        pickTool(a, R.id.iv_gb);
        drag(a.binding.editView, 40, 60, 120, 160);
        tap(a.binding.btnPaintRight);
        // After two finished layers, layers is [background, first, second].
        Layer first = a.paintManager.layers.get(1);
        pickTool(a, R.id.iv_gb);
        drag(a.binding.editView, 200, 300, 260, 360);
        tap(a.binding.btnPaintRight);
        // A touch at (300,20), away from both strokes, leaves nothing selected, so the order
        // popup's top button only shows the toast.
        touch(a.binding.editView, 300, 20);
        tap(a.binding.layerButton);
        View popup = a.layerPopup.getContentView();
        tap(popup.findViewById(R.id.tv_top));
        assertEquals("请先选中一个图层", toast());

        // Touching on the first stroke's path selects its layer again.
        touch(a.binding.editView, 80, 110);
        assertSame(first, a.paintManager.getSelectedLayer());
        // Starting from index 1 of three: bottom keeps it at 1 because the background stays at 0,
        // up moves it to 2, down back to 1, and top to 2.
        int[] buttons = {R.id.tv_bottom, R.id.tv_up, R.id.tv_down, R.id.tv_top};
        int[] places = {1, 2, 1, 2};
        for (int i = 0; i < buttons.length; i++) {
            tap(popup.findViewById(buttons[i]));
            assertSame(first, a.paintManager.layers.get(places[i]));
        }
        assertTrue(a.paintManager.layers.get(0) instanceof ColorBackgroundLayer);
    }

    @Test
    public void downAndBottomKeepASoleLayerInPlace() throws Exception {
        PaintingActivity a = newPainting();
        pickTool(a, R.id.iv_gb);
        drag(a.binding.editView, 40, 60, 120, 160);
        tap(a.binding.btnPaintRight);
        a.paintManager.layers.remove(0); // a stored document without a background
        Layer only = a.paintManager.getSelectedLayer(); // the finished layer stays selected
        // With a single layer, down and bottom must leave it at index 0 without removing or
        // duplicating it.
        tap(a.binding.layerButton);
        for (int id : new int[]{R.id.tv_down, R.id.tv_bottom}) {
            tap(a.layerPopup.getContentView().findViewById(id));
            assertSame(only, a.paintManager.layers.get(0));
            assertEquals(1, a.paintManager.layers.size());
        }
    }

    @Test
    public void clearEmptiesTheCanvasToAWhitePage() throws Exception {
        PaintingActivity a = newPainting();
        pickTool(a, R.id.iv_gb);
        drag(a.binding.editView, 40, 60, 120, 160);
        tap(a.binding.btnPaintRight);
        tap(a.binding.clearButton);
        View clear = a.clearDialog.findViewById(R.id.btn_clear);
        View dialog = (View) clear.getParent();
        // The dialog is 280 dp wide in pixels, and the clear and cancel buttons each take half of
        // it, within a pixel or two.
        assertEquals(280 * a.getResources().getDisplayMetrics().density, dialog.getWidth(), 1);
        assertEquals(dialog.getWidth() / 2f, clear.getWidth(), 2);
        assertEquals(clear.getWidth(), a.clearDialog.findViewById(R.id.btn_cancel).getWidth(), 2);
        // Clearing leaves only a white background layer, shows a toast and dismisses the dialog.
        tap(clear);
        assertEquals(1, a.paintManager.layers.size());
        assertEquals(Color.WHITE, ((ColorBackgroundLayer) a.paintManager.layers.get(0)).color);
        assertEquals("已清空", toast());
        assertFalse(a.clearDialog.isShowing());
    }
}
