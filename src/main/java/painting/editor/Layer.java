/*
 * Base type of every layer a painting document holds; subclasses supply drawing, hit testing,
 * gestures and saving, and the document and the gesture code call them in the order the class
 * comment gives.
 */
package painting.editor;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.image.uri.ImageUriReader;

import painting.editor.source.LayerContainer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of PaintingDocument.layers. The document draws it and its handles; the EditView's
 * gesture callback hit-tests it (handles first, then the body), drags, scales, rotates and clicks
 * it, and ends each touch with onTouchEnd and pushCurrent. RenderTask loads its items.
 */
public abstract class Layer {

    /**
     * Written only through setActive, which PaintingDocument.setSelectedLayer calls on every layer.
     */
    public boolean selected = false;

    /**
     * ImageBackgroundLayer shows that painting supplies the page rect and the render matrix for
     * renderState.
     */
    public abstract void drawLayer(Canvas canvas, PaintingDocument painting, RenderState renderState, LayerContainer container);

    /**
     * Draws the selection handles; BackgroundLayer leaves this empty.
     */
    public abstract void drawHandles(Canvas canvas, PaintingDocument painting, RenderState renderState, LayerContainer container);

    /**
     * Body hit test in view pixels.
     */
    public abstract boolean isSelectedAt(float x, float y, PaintingDocument painting, RenderState renderState);

    /**
     * Handle hit test in view pixels.
     */
    public abstract boolean selectHandle(float x, float y, PaintingDocument painting, RenderState renderState);

    /**
     * distanceX/Y are the current minus the previous position, in view pixels.
     */
    public abstract boolean dragSelection(MotionEvent prevEv, MotionEvent ev, float distanceX, float distanceY, PaintingDocument painting, RenderState renderState);

    public abstract void onTouchEnd(PaintingDocument painting, RenderState renderState);

    public abstract void rotateAt(float x, float y, float rotAngle, PaintingDocument painting, RenderState renderState);

    public abstract void scaleAt(float x, float y, float scaleFactor, PaintingDocument painting, RenderState renderState);

    public abstract void resetRotation(PaintingDocument painting, RenderState renderState);

    /**
     * A tap on the layer, acting on what the last hit test found.
     */
    public abstract void applyAction(PaintingDocument painting, RenderState renderState);

    /**
     * RenderTask calls load on each returned item; a layer with nothing to load returns an empty
     * list.
     */
    public abstract List<LayerItem> getItems();

    /**
     * The shown subclasses write a "type" key naming their kind, and uriReader turns image sources
     * into uri strings.
     */
    public abstract void toJson(JSONObject jLayer, ImageUriReader uriReader) throws JSONException;

    /**
     * Commits what the touch that just ended made; nothing by default.
     */
    public void pushCurrent(PaintingDocument painting, RenderState renderState) {
    }

    public void setActive(boolean active) {
        this.selected = active;
    }
}
