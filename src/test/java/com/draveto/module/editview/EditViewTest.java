/*
 * Drives a laid-out EditView inside a Robolectric activity with hand-built MotionEvents, then
 * reads the PaintingDocument's layers, matrices and stacks to see what each gesture did. The
 * assertions treat page units as view pixels divided by w, so 0.2f * w pixels across is 0.2 on the
 * page. touch, drag, tap and twoFingers share one event clock that only moves forward. sticker and
 * place put a layer whose content units equal view pixels, so handle positions can be worked out
 * by hand.
 */
package com.draveto.module.editview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;

import app.draw.shape.HandwritingLayer;
import app.draw.shape.HandwritingPath;
import app.draw.shape.PenTool;
import app.sticker.layer.StickerLayer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import painting.editor.PaintingDocument;
import painting.editor.content.editable.EditableContent;
import painting.editor.source.BitmapSource;
import painting.editor.text.MutableText;
import painting.editor.text.MutableTextLayer;

import java.util.concurrent.TimeUnit;

/**
 * The touch engine on a real EditView: strokes, hit tests and handle modes, drags, pinches, page
 * scroll, and the render that loads bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
public class EditViewTest {

    Activity activity;
    EditView view;
    PaintingDocument doc;
    float w;
    /**
     * Event clock in milliseconds, shared by touch and twoFingers, so every event is 30 ms after
     * the one before it for the whole test.
     */
    long time;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new EditView(activity, null);
        activity.setContentView(view);
        // Running the pending main-looper work lets layout happen, so the next line reads the real
        // width; a width of 0 would make every 1 / w in place infinite.
        ShadowLooper.idleMainLooper();
        w = view.getWidth();
        doc = new PaintingDocument();
        // The white background is layer 0 in every test, so a count of 3 after a clone means
        // background, original and clone.
        doc.addColorBackgroundLayer(Color.WHITE);
        view.setEditInfo(doc);
    }

    private void touch(int action, float x, float y) {
        time += 30;
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * drag(0, 0, 40, 80) moves through (10, 20), (20, 40), (30, 60) and (40, 80), so the last move
     * already reaches the end and the up adds no distance.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * props[0] keeps the default id 0 and props[1] gets id 1; the remaining obtain arguments give
     * zero meta and button state, precision 1, and zero device, edge flags, source and flags.
     */
    private void twoFingers(int action, float x0, float y0, float x1, float y1) {
        time += 30;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        MotionEvent e = MotionEvent.obtain(0, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    /** A sticker of a 100 x 50 bitmap whose content units are view pixels, top-left at (50, 60). */
    private StickerLayer sticker() {
        return place(new StickerLayer(new EditableContent(new BitmapSource(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)))));
    }

    /**
     * postTranslate applies the shift after the 1 / w scale, so content point (x, y) lands on view
     * pixel (50 + x, 60 + y). The 100 x 50 sticker then spans (50, 60) to (150, 110), with its
     * centre at (100, 85), and it is selected, ready for handle taps.
     */
    private <T extends StickerLayer> T place(T layer) {
        layer.matrix.setScale(1 / w, 1 / w);
        layer.matrix.postTranslate(50 / w, 60 / w);
        doc.layers.add(layer);
        doc.setSelectedLayer(layer);
        return layer;
    }

    @Test
    public void penDragDrawsStrokeInPageUnitsAndNewTouchDropsUndone() {
        HandwritingLayer layer = doc.addHandwritingLayer(new PenTool());
        drag(0.2f * w, 40, 0.6f * w, 120);
        assertEquals(1, layer.strokes.size());
        assertNull(layer.currentStroke);
        HandwritingPath stroke = (HandwritingPath) layer.strokes.peek();
        PointF first = stroke.points.get(0);
        PointF last = stroke.points.get(stroke.points.size() - 1);
        assertEquals(0.2f, first.x, 1e-3);
        assertEquals(40 / w, first.y, 1e-3);
        assertEquals(0.6f, last.x, 1e-3);
        assertEquals(120 / w, last.y, 1e-3);

        // an undone stroke is gone for good once the next touch starts
        layer.redoStack.push(layer.strokes.pop());
        drag(0.1f * w, 10, 0.3f * w, 60);
        assertTrue(layer.redoStack.isEmpty());
        assertEquals(1, layer.strokes.size());
        assertSame(layer, doc.getSelectedLayer());
    }

    @Test
    public void finishedStrokeLayerIsSelectedByTapMovedByDragAndReleasedByTapOnNothing() {
        HandwritingLayer layer = doc.addHandwritingLayer(new PenTool());
        drag(0.2f * w, 40, 0.6f * w, 120);
        doc.setSelectedLayer(null);

        tap(0.4f * w, 80);
        assertTrue(layer.selected);
        // The drag moves 0.1w right and 40 px down, which should give a translation of (0.1, 40 /
        // w). The stroke count stays 1, so a drag on the selected layer moves it rather than
        // drawing.
        drag(0.4f * w, 80, 0.5f * w, 120);
        assertEquals(0.1f, values(layer.transform)[Matrix.MTRANS_X], 1e-3);
        assertEquals(40 / w, values(layer.transform)[Matrix.MTRANS_Y], 1e-3);
        assertEquals(1, layer.strokes.size());

        // After the move the stroke runs from (0.3w, 80) to (0.7w, 160), so (0.9w, 300) is off it
        // and the tap clears the selection.
        tap(0.9f * w, 300);
        assertNull(doc.getSelectedLayer());
        // a drag on a layer that is not selected leaves it in place
        drag(0.5f * w, 120, 0.5f * w, 160);
        // The drag started at (0.5w, 120), the moved stroke's midpoint, so it began on the layer
        // itself and still did not move it.
        assertEquals(0.1f, values(layer.transform)[Matrix.MTRANS_X], 1e-3);
    }

    @Test
    public void strokeLayerHandlesScaleCloneAndDelete() {
        HandwritingLayer layer = doc.addHandwritingLayer(new PenTool());
        drag(0.2f * w, 40, 0.6f * w, 120);
        // finished (deselected once), then selected again for transforms
        doc.setSelectedLayer(null);
        doc.setSelectedLayer(layer);
        RectF b = layer.getBounds();
        float cx = b.centerX() * w, cy = b.centerY() * w;
        // bottom-right handle: the corner follows the finger to twice its distance from the centre
        drag(b.right * w, b.bottom * w, 2 * b.right * w - cx, 2 * b.bottom * w - cy);
        // Sending the corner to 2 * corner - centre doubles its distance from the centre: a corner
        // 80 px right of centre ends 160 px right, so scale X is 2. The handle taps that follow
        // assume the centre stayed put.
        assertEquals(2, values(layer.transform)[Matrix.MSCALE_X], 1e-3);
        // top-right handle clones, sharing the strokes; top-left deletes
        tap(2 * b.right * w - cx, 2 * b.top * w - cy);
        assertEquals(3, doc.layers.size());
        HandwritingLayer clone = (HandwritingLayer) doc.getSelectedLayer();
        assertSame(layer.strokes, clone.strokes);
        doc.setSelectedLayer(layer);
        tap(2 * b.left * w - cx, 2 * b.top * w - cy);
        assertFalse(doc.layers.contains(layer));
        assertTrue(doc.layers.contains(clone));
    }

    @Test
    public void stickerHandlesDeleteCloneFlipAndScale() {
        StickerLayer layer = sticker();
        // bottom-right handle: dragging the corner from (150,110) to (200,135) doubles the size
        drag(150, 110, 200, 135);
        // The corner went from (50, 25) off the centre (100, 85) to (100, 50) off it, a factor of
        // 2, so the 1 / w scale from place becomes 2 / w.
        assertEquals(2 / w, values(layer.matrix)[Matrix.MSCALE_X], 1e-4);
        // the corners are now (0,35) (200,35) (0,135) (200,135) about the centre (100,85)
        EditableContent content = (EditableContent) layer.content;
        tap(0, 135);
        assertTrue(content.flipped);
        tap(200, 35);
        // The clone is a separate object and takes the selection; the two layers it joins are the
        // background and the original.
        assertEquals(3, doc.layers.size());
        StickerLayer clone = (StickerLayer) doc.getSelectedLayer();
        assertFalse(clone == layer);
        assertFalse(layer.selected);

        doc.setSelectedLayer(layer);
        tap(0, 35);
        assertEquals(2, doc.layers.size());
        assertFalse(doc.layers.contains(layer));
    }

    @Test
    public void textLayerClonesAsATextLayer() {
        MutableTextLayer text = place(new MutableTextLayer(new MutableText("Hi", Color.BLACK, 0, "", 20f, 100, 50)));
        // (150, 60) is the top-right corner, the clone handle, for a body 100 wide at place's
        // offset. The cast checks that the clone comes back as a MutableTextLayer, not a plain
        // sticker.
        tap(150, 60);
        MutableTextLayer clone = (MutableTextLayer) doc.getSelectedLayer();
        assertFalse(clone == text);
        assertEquals("Hi", clone.mutableText.text);
    }

    @Test
    public void stickerBodyTogglesSelectionDragsAndPinches() {
        StickerLayer layer = sticker();
        // place has already selected the sticker, so the first tap on the centre (100, 85)
        // deselects it and the second selects it again.
        tap(100, 85);
        assertFalse(layer.selected);
        tap(100, 85);
        assertTrue(layer.selected);
        // The body moves by (30, -20), so the translation goes from (50, 60) to (80, 40) pixels,
        // which is (80 / w, 40 / w) in page units.
        drag(100, 85, 130, 65);
        assertEquals(80 / w, values(layer.matrix)[Matrix.MTRANS_X], 1e-3);
        assertEquals(40 / w, values(layer.matrix)[Matrix.MTRANS_Y], 1e-3);

        // first finger on the centre (130,65), away from the handles; the two fingers then spread
        // from 40 to 80 px apart and turn 90 degrees clockwise
        touch(MotionEvent.ACTION_DOWN, 130, 65);
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 65, 170, 65);
        // The fingers are now (0, 80) apart instead of (40, 0): twice the distance, pointing down,
        // which is a 90-degree clockwise turn on a y-down screen.
        twoFingers(MotionEvent.ACTION_MOVE, 150, 25, 150, 105);
        twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 25, 150, 105);
        touch(MotionEvent.ACTION_UP, 150, 25);
        float[] v = values(layer.matrix);
        // For scale s and angle a, the matrix's first column is (s cos a, s sin a), so hypot gives
        // s and atan2 gives a; 2 / w is place's 1 / w doubled.
        assertEquals(2 / w, Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]), 1e-4);
        assertEquals(90, Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])), 0.5);
    }

    @Test
    public void dragOnEmptyPageScrollsWithinThePage() {
        // maxDragTop is the lowest offsetY a drag can reach; it has to lie below -40 so that the
        // first 40 px drag is not clamped.
        float maxTop = EditView.maxDragTop(view);
        assertTrue(maxTop < 0);
        assertTrue(maxTop < -40);
        drag(100, 300, 100, 260);
        assertEquals(-40, view.getTargetContext().offsetY, 0.01);
        // Ten view heights up or down overshoot either end, so offsetY is held at maxTop and then
        // at 0.
        drag(100, 100, 100, 100 - 10 * view.getHeight());
        assertEquals(maxTop, view.getTargetContext().offsetY, 0.01);
        drag(100, 100, 100, 100 + 10 * view.getHeight());
        assertEquals(0, view.getTargetContext().offsetY, 0.01);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refreshLoadsStickerBitmapThenRedraws() throws Exception {
        File file = new File(activity.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerLayer layer = doc.addStickerLayer(activity, Uri.fromFile(file), view);
        BitmapSource source = ((EditableContent) layer.content).source;
        // baseSize and scale already equal the file's 40 and 20 while bitmap is still null.
        assertEquals(40, source.baseSize, 0);
        assertEquals(20, source.scale, 0);
        assertNull(source.bitmap);

        // Clearing the flag means the later check can only see an invalidate that came after
        // scheduleRefresh.
        shadowOf(view).clearWasInvalidated();
        view.scheduleRefresh();
        // Advancing the looper clock 250 ms lets a delayed refresh come due. The loop then sleeps
        // in real time, up to 100 times 20 ms, so work done away from the main looper can finish,
        // and idles after each sleep to run anything it posts back.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && !shadowOf(view).wasInvalidated(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(source.bitmap);
        assertTrue(shadowOf(view).wasInvalidated());
        // the sticker sits in the middle of the view
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // The centre pixel is red only if the loaded sticker was really drawn in the middle of the
        // view.
        assertEquals(Color.RED, screen.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }
}
