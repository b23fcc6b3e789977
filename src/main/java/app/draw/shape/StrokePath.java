/*
 * Base for one stroke inside a HandwritingLayer. The layer feeds it document-space points through
 * addPoint while dragging, calls draw every frame, uses getBounds for handles and hit testing, and
 * calls toJson when saving. getItems defaults to an empty list for strokes without bitmap sources.
 */
package app.draw.shape;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import app.image.uri.ImageUriReader;

import painting.editor.LayerItem;
import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.source.LayerContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StrokePath {

    public abstract void addPoint(PointF p);

    /**
     * transformFlag is 2 when the layer renders offscreen, else 0.
     */
    public abstract void draw(Canvas canvas, PaintingDocument painting, RenderState renderState, int transformFlag, LayerContainer outerLayer);

    public abstract RectF getBounds();

    public abstract void toJson(JSONObject jsonObject, ImageUriReader uriGetter) throws JSONException;

    public List<LayerItem> getItems() {
        return new ArrayList<>();
    }
}
