/*
 * Gives background layers do-nothing answers for every touch and handle call, so subclasses only
 * draw and save.
 */
package painting.editor.background;

import android.graphics.Canvas;
import android.view.MotionEvent;

import painting.editor.Layer;
import painting.editor.LayerItem;
import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.source.LayerContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The page background, kept at index 0 by PaintingDocument.addBackgroundLayer. It has no handles
 * and never takes a touch.
 */
public abstract class BackgroundLayer extends Layer {

    @Override
    public void drawHandles(Canvas canvas, PaintingDocument painting, RenderState renderState, LayerContainer container) {
    }

    @Override
    public boolean isSelectedAt(float x, float y, PaintingDocument painting, RenderState renderState) {
        // Never hit, so a tap on the page never selects the background.
        return false;
    }

    @Override
    public boolean selectHandle(float x, float y, PaintingDocument painting, RenderState renderState) {
        return false;
    }

    @Override
    public boolean dragSelection(MotionEvent prevEv, MotionEvent ev, float distanceX, float distanceY, PaintingDocument painting, RenderState renderState) {
        // Returns false: nothing was dragged.
        return false;
    }

    @Override
    public void onTouchEnd(PaintingDocument painting, RenderState renderState) {
    }

    @Override
    public void rotateAt(float x, float y, float rotAngle, PaintingDocument painting, RenderState renderState) {
    }

    @Override
    public void scaleAt(float x, float y, float scaleFactor, PaintingDocument painting, RenderState renderState) {
    }

    @Override
    public void resetRotation(PaintingDocument painting, RenderState renderState) {
    }

    @Override
    public void applyAction(PaintingDocument painting, RenderState renderState) {
    }

    @Override
    public List<LayerItem> getItems() {
        // A new empty list on each call, so RenderTask loads nothing; ImageBackgroundLayer
        // overrides this for its image.
        return new ArrayList<>();
    }
}
