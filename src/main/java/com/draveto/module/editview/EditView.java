/*
 * Shows a PaintingDocument on a canvas and turns touches into layer edits or vertical page
 * scrolling. Touches go from onTouch to the GestureHandler, which calls drawListener. That
 * callback picks a layer on each down event and keeps it in selectedLayer for the later scroll,
 * tap, scale, rotate and end calls of the same gesture. editInfo, targetContext and drawState are
 * shared by the callback, onDraw and rendering. targetContext carries the scroll offset, view
 * size, flags, handle icons and frame paint. Rendering runs on a background thread after
 * scheduleRefresh's 200 ms debounce, and invalidate is written to be callable from any thread.
 */
package com.draveto.module.editview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import painting.editor.IconIds;
import painting.editor.Layer;
import painting.editor.PaintingDocument;
import app.lib.module.core.RenderCallback;
import painting.editor.RenderState;
import painting.editor.RenderTask;
import painting.editor.source.LayerContainer;
import app.lib.module.core.gesture.GestureHandler;
import app.lib.module.core.gesture.GestureListener;
import app.lib.module.core.gesture.ScaleHandler;

import com.dalreno.paint.R;

public class EditView extends View implements View.OnTouchListener {
    /**
     * Built in the constructor, and its gesture detector and scale handler are attached right
     * after; all of this happens before the touch listener is set.
     */
    public GestureHandler gestureHandler;
    /**
     * Null until setEditInfo is called; onDown, onScroll, onTap, onTouchEnd and onDraw each check
     * for it and do nothing while it is null.
     */
    public PaintingDocument editInfo;
    /**
     * Per-view drawing state passed into every layer call and into drawTo; onScroll keeps its
     * offsetY between maxDragTop and 0, and onSizeChanged keeps its width and height current.
     */
    public RenderState targetContext;
    public GestureHandler.Callback drawListener = new GestureHandler.Callback() {
        // The layer the current gesture acts on; the pinch, rotate and end callbacks work only
        // through it.
        public Layer selectedLayer = null;

        /**
         * The selected layer's handles first (a layer being drawn on takes every touch), then the
         * bodies from the top layer down. No hit leaves selectedLayer null: drags scroll the page.
         */
        @Override
        public boolean onDown(float x, float y) {
            // Cleared before the document check, so with no document the later callbacks of this
            // gesture see no layer and do nothing.
            selectedLayer = null;
            if (!hasEditInfo(EditView.this)) return false;
            Layer current = editInfo.getSelectedLayer();
            // A handle hit wins even when another layer's body lies above that point, because the
            // selected layer is tried before the body loop.
            if (current != null && current.selectHandle(x, y, editInfo, targetContext)) {
                selectedLayer = current;
                return true;
            }
            // Walks from the end of the list so the layer drawn last is tested first; break keeps
            // the first hit, so with layers [A, B] both under the finger, B is chosen.
            for (int i = editInfo.layers.size() - 1; i >= 0; i--) {
                Layer layer = editInfo.layers.get(i);
                if (layer.isSelectedAt(x, y, editInfo, targetContext)) {
                    selectedLayer = layer;
                    break;
                }
            }
            // Returns true even with no hit, so the gesture goes on as a page scroll or a
            // clear-selection tap.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent prevEv, MotionEvent ev, float distanceX, float distanceY) {
            if (!hasEditInfo(EditView.this)) return false;
            // When dragSelection returns false the drag falls through to scrolling the page.
            if (selectedLayer == null || !selectedLayer.dragSelection(prevEv, ev, distanceX, distanceY, editInfo, targetContext)) {
                // Clamps offsetY to [maxDragTop, 0]. With offsetY -100 and maxDragTop -500,
                // distanceY 50 gives -50; distanceY 200 gives 100, which becomes 0; distanceY -450
                // gives -550, which becomes -500.
                targetContext.offsetY = Math.max(maxDragTop(EditView.this), Math.min(0, targetContext.offsetY + distanceY));
            }
            invalidate();
            return true;
        }

        /**
         * A tap on a layer is its click; a tap on nothing clears the selection.
         */
        @Override
        public boolean onTap() {
            if (!hasEditInfo(EditView.this)) return false;
            if (selectedLayer != null) {
                selectedLayer.applyAction(editInfo, targetContext);
            } else {
                editInfo.setSelectedLayer(null);
            }
            invalidate();
            return true;
        }

        @Override
        public void onScaleBegin() {
            // Rotation is reset before a pinch starts on whichever layer the finger went down on;
            // unlike onScale and onRotate, the selected flag is not checked here.
            if (selectedLayer != null) selectedLayer.resetRotation(editInfo, targetContext);
        }

        @Override
        public void onScale(float focusX, float focusY, float scaleFactor) {
            // A layer found only by its body whose selected flag is not set is left untransformed,
            // and the pinch then does nothing.
            if (selectedLayer == null || !selectedLayer.selected) return;
            selectedLayer.scaleAt(focusX, focusY, scaleFactor, editInfo, targetContext);
            invalidate();
        }

        @Override
        public void onRotate(float focusX, float focusY, float degrees) {
            if (selectedLayer == null || !selectedLayer.selected) return;
            selectedLayer.rotateAt(focusX, focusY, degrees, editInfo, targetContext);
            invalidate();
        }

        @Override
        public void onTouchEnd() {
            if (selectedLayer == null || !hasEditInfo(EditView.this)) return;
            // onTouchEnd runs before pushCurrent, so pushCurrent sees the layer as the end of the
            // touch left it.
            selectedLayer.onTouchEnd(editInfo, targetContext);
            selectedLayer.pushCurrent(editInfo, targetContext);
            invalidate();
        }
    };
    public final LayerContainer drawState = new LayerContainer();
    /**
     * Posted only by scheduleRefresh; setEditInfo does not start it.
     */
    public final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            // editInfo is read once into a local, so the RenderTask gets the document current at
            // run time and a later setEditInfo does not alter a render already started.
            // AsyncTask.execute runs the task on AsyncTask's serial background executor.
            final PaintingDocument edit = editInfo;
            if (edit == null) return;
            final Context context = getContext();
            final RenderCallback callback = new RenderCallback(EditView.this);
            AsyncTask.execute(new RenderTask(edit, context, callback));
        }
    };

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        // Created first because the attribute reads below write icons, flags and paint into it.
        targetContext = new RenderState(getContext());

        gestureHandler = new GestureHandler(getContext(), drawListener);
        gestureHandler.gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener(gestureHandler));
        // A finger that rests before it moves still draws.
        gestureHandler.gestureDetector.setIsLongpressEnabled(false);
        gestureHandler.scaleHandler = new ScaleHandler(gestureHandler);

        setOnTouchListener(this);

        int handleDeleteDrawableId = R.drawable.editview_stick_delete;
        int handleFlipDrawableId = R.drawable.editview_stick_flip;
        int handleEditDrawableId = R.drawable.editview_stick_edit;
        int handleDuplicateDrawableId = R.drawable.editview_stick_clone;
        int handleScaleDrawableId = R.drawable.editview_stick_scale;
        int sliderContainerDrawableId = R.drawable.editview_stick_adjust;
        int frameColorId = android.R.color.holo_red_light;

        // Attributes are looked up through IconIds.iconResIds, so each index below is a position
        // in that array; no default style is applied.
        final TypedArray a =
            getContext().getTheme().obtainStyledAttributes(attrs, IconIds.iconResIds, 0, 0);
        // Mode 1 shows only the frame, mode 2 stores the flag value 16 as is, and any other value,
        // including the default 0 when the attribute is absent, shows both handles and frame.
        int editMode = a.getInt(6, 0);
        if (editMode == 1) {
            targetContext.flags = RenderState.FLAG_FRAME;
        } else if (editMode == 2) {
            targetContext.flags = 16;
        } else {
            targetContext.flags = RenderState.FLAG_HANDLES | RenderState.FLAG_FRAME;
        }

        // Each icon uses the themed resource at its index when one is set and otherwise falls back
        // to the bundled drawable chosen above; the bitmaps are decoded once, here.
        handleDeleteDrawableId =
            a.getResourceId(3, handleDeleteDrawableId);
        targetContext.deleteIcon =
            BitmapFactory.decodeResource(getResources(), handleDeleteDrawableId);

        handleDuplicateDrawableId =
            a.getResourceId(2, handleDuplicateDrawableId);
        targetContext.cloneIcon =
            BitmapFactory.decodeResource(getResources(), handleDuplicateDrawableId);

        handleScaleDrawableId =
            a.getResourceId(7, handleScaleDrawableId);
        targetContext.scaleIcon =
            BitmapFactory.decodeResource(getResources(), handleScaleDrawableId);

        handleFlipDrawableId =
            a.getResourceId(5, handleFlipDrawableId);
        targetContext.flipIcon =
            BitmapFactory.decodeResource(getResources(), handleFlipDrawableId);

        handleEditDrawableId =
            a.getResourceId(4, handleEditDrawableId);
        targetContext.editIcon =
            BitmapFactory.decodeResource(getResources(), handleEditDrawableId);

        sliderContainerDrawableId =
            a.getResourceId(0, sliderContainerDrawableId);
        targetContext.adjustIcon =
            BitmapFactory.decodeResource(getResources(), sliderContainerDrawableId);

        // The frame color falls back to holo_red_light; the paint strokes only outlines,
        // anti-aliased and 10 px wide.
        frameColorId = a.getResourceId(1, frameColorId);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(frameColorId));
        paint.setStrokeWidth(10);
        targetContext.framePaint = paint;

        // Recycled only after the last read; the TypedArray must not be used after this.
        a.recycle();
    }

    public static boolean hasEditInfo(EditView editView) {
        return editView.editInfo != null;
    }

    /**
     * Lowest offsetY a scroll may reach: height minus sourceHeight times width, capped at 0. With
     * height 1000, width 500 and sourceHeight 3 it is 1000 - 1500 = -500. A positive result
     * becomes 0, and then the page cannot scroll. It reads editInfo, so callers check for a
     * document first, as onScroll does.
     */
    private float getMaxDragTopPosition() {
        float result = getHeight() - editInfo.sourceHeight * getWidth() / 1.0F;
        return result > 0 ? 0 : result;
    }

    public static float maxDragTop(EditView editView) {
        return editView.getMaxDragTopPosition();
    }

    /**
     * Debounces renders: calls at 0, 100 and 250 ms each cancel the pending run, so only one
     * render starts, at 450 ms.
     */
    public void scheduleRefresh() {
        removeCallbacks(prepareTask);
        postDelayed(prepareTask, 200);
    }

    public PaintingDocument getEditInfo() {
        return editInfo;
    }

    public RenderState getTargetContext() {
        return targetContext;
    }

    /**
     * May be called from any thread. Off the main thread the call is posted to the main looper
     * (View.post is safe off it only once attached), so View.invalidate only ever runs on the UI
     * thread.
     */
    @Override
    public void invalidate() {
        final Looper mainLooper = Looper.getMainLooper();
        final Thread mainThread = mainLooper.getThread();
        if (Thread.currentThread() == mainThread) {
            super.invalidate();
        } else {
            // EditView.super targets View.invalidate directly, so the posted call does not pass
            // through this override again.
            new Handler(mainLooper).post(() -> EditView.super.invalidate());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editInfo != null) {
            // The same drawState object is passed to every draw.
            editInfo.drawTo(canvas, targetContext, drawState);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Stored for layer code through targetContext; getMaxDragTopPosition reads the view's own
        // getWidth and getHeight instead.
        targetContext.width = w;
        targetContext.height = h;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // The GestureHandler sees the event first, and View's default handling runs only when
            // it returns false. An IllegalArgumentException from either is printed, and the event
            // is reported as not handled.
            return gestureHandler.handleTouch(event) || super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only redraws the view.
     */
    public void setEditInfo(PaintingDocument editInfo) {
        this.editInfo = editInfo;
        this.invalidate();
    }

}
