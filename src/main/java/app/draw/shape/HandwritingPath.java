/*
 * Freehand pen stroke that keeps its points in document coordinates, draws them as one stroked
 * path with round joins and caps in brushSize and brushColor, and saves them as formatted point
 * strings.
 */
package app.draw.shape;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.image.uri.ImageUriReader;

import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.source.LayerContainer;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandwritingPath extends StrokePath {

    /**
     * The red color set in initPaint is replaced by brushColor on every draw.
     */
    public final Paint paint = new Paint();
    public ArrayList<PointF> points = new ArrayList<>();
    public final Path path = new Path();

    /**
     * Scratch value for draw; after a draw it holds the last point.
     */
    public PointF lastPoint = new PointF();

    public float brushSize;
    public int brushColor;

    /**
     * Leaves brushSize and brushColor at 0.
     */
    public HandwritingPath() {
        initPaint();
    }

    public HandwritingPath(float brushSize, int brushColor) {
        this.brushSize = brushSize;
        this.brushColor = brushColor;
        initPaint();
    }

    public void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.RED);
    }

    @Override
    public void addPoint(PointF p) {
        points.add(p);
    }

    @Override
    public void draw(Canvas canvas, PaintingDocument painting, RenderState renderState, int transformFlag, LayerContainer outerLayer) {
        // The path is rebuilt from points on every draw, so points added since the last frame
        // appear.
        path.reset();

        for (int a = 0; a < points.size(); a++) {
            PointF p = points.get(a);
            if (a == 0) {
                path.moveTo(p.x, p.y);
            } else {
                // Each segment is a quadratic whose control point is the midpoint of the previous
                // and current point.
                float xc = (lastPoint.x + p.x) / 2;
                float yc = (lastPoint.y + p.y) / 2;
                path.quadTo(xc, yc, p.x, p.y);
            }
            lastPoint = p;
        }

        paint.setColor(brushColor);
        paint.setStrokeWidth(brushSize);
        canvas.drawPath(path, paint);
    }

    @Override
    public RectF getBounds() {

        PointF lastPoint = null;
        Path path = new Path();
        for (PointF point : points) {
            if (lastPoint == null) {
                path.moveTo(point.x, point.y);
            } else {
                float xc = (lastPoint.x + point.x) / 2;
                float yc = (lastPoint.y + point.y) / 2;
                path.quadTo(xc, yc, point.x, point.y);
            }
            lastPoint = point;
        }
        path.close();
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        // Bounds grow by the full brushSize on each side, more than the half-width the stroke
        // reaches past its points. Example: brushSize 0.01 with points (0,0) and (1,0) gives left
        // -0.01, top -0.01, right 1.01, bottom 0.01.
        rect.left -= brushSize;
        rect.right += brushSize;
        rect.top -= brushSize;
        rect.bottom += brushSize;
        return rect;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void toJson(JSONObject jLayer, ImageUriReader imageUriReader) throws JSONException {
        jLayer.put("type", "BrushHandwritingPath");
        jLayer.put("brushSize", brushSize);
        jLayer.put("brushColor", brushColor);
        JSONArray jArray = new JSONArray();
        for (PointF p : points) {
            // Each point is saved as an "x,y" string with six decimals and a decimal point, as
            // PaintingDocument.load splits and parses it.
            jArray.put(String.format(Locale.US, "%f,%f", p.x, p.y));
        }
        jLayer.put("points", jArray);
    }
}
