/*
 * Builds a tape stroke from two points only: the first addPoint fixes the start and every later
 * one moves the end, so dragging stretches the strip. draw turns the canvas so the segment lies
 * along the x axis, clips a band iconSize tall centred on it, and tiles the icon along it.
 * getBounds and getItems tell the editor where the stroke paints and which bitmap it needs. toJson
 * saves the size, the icon's uri and the two points.
 */
package app.draw.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.image.uri.ImageUriReader;

import painting.editor.LayerItem;
import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.items.BitmapLayerItem;
import painting.editor.source.BitmapSource;
import painting.editor.source.LayerContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A straight strip of tape from the first point to the latest one: the icon, iconSize tall,
 * repeated along the segment at its angle and cut at its end.
 */
public class TapePath extends StrokePath {

    public float iconSize = 0.075f;
    public BitmapSource repeatIcon;
    public PointF startPoint;
    public PointF endPoint;

    public TapePath() {
    }

    public TapePath(BitmapSource icon, float size) {
        this.repeatIcon = icon;
        this.iconSize = size;
    }

    /**
     * Only the first and the latest points are kept and points in between are dropped, so a stroke
     * of one point has no end and draws nothing.
     */
    @Override
    public void addPoint(PointF p) {
        if (startPoint == null) {
            startPoint = p;
        } else {
            endPoint = p;
        }
    }

    @Override
    public void draw(Canvas canvas, PaintingDocument painting, RenderState renderState, int transformFlag, LayerContainer outerLayer) {
        if (startPoint == null || endPoint == null || !repeatIcon.isVisible()) return;
        float length = (float) Math.hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
        // s scales the icon into the tape, and tileWidth is the step between tiles. Example:
        // iconSize 0.075, icon scale 1 and baseSize 2 give s 0.075 and a tile every 0.15 units.
        float s = iconSize / repeatIcon.scale;
        float tileWidth = repeatIcon.baseSize * s;
        // save and restore keep this stroke's rotation, translation and clip from reaching later
        // layers.
        canvas.save();
        canvas.translate(startPoint.x, startPoint.y);
        // After these transforms the segment runs from (0,0) to (length,0) whatever its direction.
        // The next translate centres the band of height iconSize on it.
        canvas.rotate((float) Math.toDegrees(Math.atan2(endPoint.y - startPoint.y, endPoint.x - startPoint.x)));
        canvas.translate(0, -iconSize / 2);
        // The clip cuts the last tile where the segment ends. Example: length 0.4 and tileWidth
        // 0.15 give tiles at 0, 0.15 and 0.3, and the last one is cut at 0.4.
        canvas.clipRect(0, 0, length, iconSize);
        for (float x = 0; x < length; x += tileWidth) {
            // A fresh matrix per tile scales the icon first, then shifts it x along the tape in
            // canvas units, since postTranslate applies after the scale.
            Matrix m = new Matrix();
            m.postScale(s, s);
            m.postTranslate(x, 0);
            repeatIcon.draw(canvas, m, renderState.bitmapPaint, transformFlag, renderState.getContext());
        }
        canvas.restore();
    }

    @Override
    public RectF getBounds() {
        // No points gives an empty rect. With only a start, the rect is that single point, still
        // padded below.
        if (startPoint == null) return new RectF();
        PointF end = endPoint != null ? endPoint : startPoint;
        RectF rect = new RectF(Math.min(startPoint.x, end.x), Math.min(startPoint.y, end.y),
                Math.max(startPoint.x, end.x), Math.max(startPoint.y, end.y));
        // Padding by iconSize on each side holds the band, which reaches iconSize/2 from the
        // segment at any angle.
        rect.inset(-iconSize, -iconSize);
        return rect;
    }

    @Override
    public List<LayerItem> getItems() {
        ArrayList<LayerItem> items = new ArrayList<>();
        // The icon is listed only while visible, matching draw, which paints nothing otherwise.
        if (repeatIcon.isVisible()) items.add(new BitmapLayerItem(repeatIcon));
        return items;
    }

    @Override
    public void toJson(JSONObject jLayer, ImageUriReader uriGetter) throws JSONException {
        jLayer.put("type", "TapeHandwritingPath");
        jLayer.put("iconSize", iconSize);
        jLayer.put("repeatIcon", uriGetter.getUriString(repeatIcon));
        // points is always written, and stays empty until both ends exist. Each point is "x,y"
        // formatted with Locale.US, so the decimal mark is a dot in every locale.
        JSONArray jArray = new JSONArray();
        if (startPoint != null && endPoint != null) {
            jArray.put(String.format(Locale.US, "%f,%f", startPoint.x, startPoint.y));
            jArray.put(String.format(Locale.US, "%f,%f", endPoint.x, endPoint.y));
        }
        jLayer.put("points", jArray);
    }
}
