/*
 * Stroke that stamps icons along the drag instead of a line. addPoint keeps only points farther
 * than minSpacing from the last kept one, and draw places an icon at each kept point, cycling
 * through the icon list. getBounds pads the points' polyline by the widest icon sideways and by
 * iconSize vertically. toJson saves icon URIs and points.
 */
package app.draw.shape;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.image.uri.ImageUriReader;
import app.ui.main.AccountApi;

import painting.editor.LayerItem;
import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.items.BitmapLayerItem;
import painting.editor.source.BitmapSource;
import painting.editor.source.LayerContainer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconHandwritingPath extends StrokePath {

    public ArrayList<PointF> points = new ArrayList<>();
    /**
     * When made by IconTool this is that tool's own list object, not a copy.
     */
    public ArrayList<BitmapSource> icons = new ArrayList<>();
    public float iconSize = 0.05f;
    public float minSpacing = 0.1f;
    /**
     * Horizontal bounds padding: at least 0.05, raised by the constructor to the widest drawn
     * icon.
     */
    public float padding = 0.05f;

    public IconHandwritingPath(ArrayList<BitmapSource> icons, float iconSize, float minSpacing) {
        this.icons = icons;
        this.iconSize = iconSize;
        this.minSpacing = minSpacing;
        for (BitmapSource icon : icons) {
            // Drawn width of an icon: scale factor iconSize / icon.scale times icon.baseSize.
            // Example: iconSize 0.05, scale 2, baseSize 4 gives 0.1.
            float width = (iconSize / icon.scale) * icon.baseSize;
            if (width > padding) {
                padding = width;
            }
        }
    }

    /**
     * Keeps the field defaults and an empty icon list.
     */
    public IconHandwritingPath() {}

    @Override
    public void addPoint(PointF p) {
        // The first point is always kept, and later ones only if farther than minSpacing from the
        // last kept point. Example: with minSpacing 0.055 a point 0.03 from the previous one is
        // dropped, so spacing does not depend on how often touch events arrive.
        if (points.size() != 0 && !(Math.abs(AccountApi.distance(p, points.get(points.size() - 1))) > minSpacing)) {
            return;
        }
        points.add(p);
    }

    @Override
    public void draw(Canvas canvas, PaintingDocument painting, RenderState renderState, int transformFlag, LayerContainer outerLayer) {
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            // Icons repeat in order by point index; i % icons.size() needs a non-empty list
            // whenever points exist.
            BitmapSource icon = icons.get(i % icons.size());
            float scale = iconSize / icon.scale;
            Matrix m = new Matrix();
            // Scaling comes before translation, so the icon's origin lands on the point.
            m.postScale(scale, scale);
            m.postTranslate(point.x, point.y);
            icon.draw(canvas, m, renderState.bitmapPaint, transformFlag, renderState.getContext());
        }
    }

    @Override
    public List<LayerItem> getItems() {
        ArrayList<LayerItem> items = new ArrayList<>();
        for (BitmapSource icon : icons) {
            if (icon.isVisible()) items.add(new BitmapLayerItem(icon));
        }
        return items;
    }

    @Override
    public RectF getBounds() {
        PointF lastPoint = null;
        Path path = new Path();
        for (PointF p : points) {
            if (lastPoint == null) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
            lastPoint = p;
        }

        path.close();

        RectF rect = new RectF();
        path.computeBounds(rect, true);
        rect.left -= padding;
        rect.right += padding;
        // Vertical padding uses iconSize, horizontal the widest icon width.
        rect.top -= iconSize;
        rect.bottom += iconSize;
        return rect;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void toJson(JSONObject jLayer, ImageUriReader imageUriGetter) throws JSONException {
        jLayer.put("type", "IconHandwritingPath");
        jLayer.put("iconSize",iconSize);
        // minSpacing is saved under the key iconMargin.
        jLayer.put("iconMargin",minSpacing);
        JSONArray jRepeatIcons = new JSONArray();
        for (BitmapSource source : icons) {
            jRepeatIcons.put(imageUriGetter.getUriString(source));
        }
        jLayer.put("repeatIcons", jRepeatIcons);
        JSONArray jArray = new JSONArray();
        for (PointF point : points) {
            jArray.put(String.format(Locale.US, "%f,%f", point.x, point.y));
        }
        jLayer.put("points", jArray);
    }
}
