/*
 * Holds a stack of committed strokes plus one stroke in progress, and renders them through a
 * per-layer matrix placed before the document's render matrix. In drawing mode, dragSelection
 * turns each drag into points of a stroke obtained from the tool, and pushCurrent commits that
 * stroke. In any other mode the layer acts as a selectable object. isSelectedAt and selectHandle
 * set dragMode from where the touch lands, and dragSelection, rotateAt and scaleAt then edit
 * transform. applyAction deletes, clones or toggles selection, getBounds feeds handle drawing and
 * hit testing, and toJson saves strokes with transform.
 */
package app.draw.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import app.image.uri.ImageUriReader;
import app.ui.main.AccountApi;

import painting.editor.Layer;
import painting.editor.LayerItem;
import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.source.LayerContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layer holding finished strokes and one stroke in progress. editMode 1 turns drags
 * into strokes; any other value moves, scales and rotates the whole layer through transform.
 */
public class HandwritingLayer extends Layer {

    /**
     * Stroke being drawn; created on the first drag in drawing mode and moved into strokes by
     * pushCurrent.
     */
    public StrokePath currentStroke = null;
    /**
     * Committed strokes, drawn and saved bottom to top; a clone made by applyAction holds this
     * same Stack object.
     */
    public Stack<StrokePath> strokes = new Stack<>();
    /**
     * Cleared at the start of every touch in selectHandle, before the editMode check.
     */
    public final Stack<StrokePath> redoStack = new Stack<>();
    /**
     * Source of new strokes in drawing mode; null for layers made with the no-argument
     * constructor.
     */
    public StrokeTool tool;
    /**
     * setActive forces this to 2 on deselection, so drawing mode ends when the layer loses
     * selection.
     */
    public int editMode;

    /**
     * Current gesture target: 1 none, 2 delete handle, 3 scale-and-rotate handle, 4 clone handle,
     * 5 layer body. isSelectedAt and selectHandle write it; dragSelection, rotateAt, scaleAt and
     * applyAction read it.
     */
    public int dragMode = 1;
    /**
     * Maps stroke coordinates into document coordinates; drawing, handle placement and hit testing
     * all apply it before the render matrix.
     */
    public final Matrix transform = new Matrix();

    /**
     * Last cumulative gesture angle already applied by rotateAt, so only the change since then
     * gets rotated in.
     */
    public float rotation = 0;

    // bit 2: top-left handle, 4: bottom-right handle, 8: top-right handle
    public int handleMask = 14;

    /**
     * Starts in transform mode with no tool; applyAction uses this form for clones.
     */
    public HandwritingLayer() {
        this.editMode = 2;
    }

    /**
     * Starts in drawing mode, taking new strokes from the given tool.
     */
    public HandwritingLayer(StrokeTool tool) {
        this.tool = tool;
        this.editMode = 1;
    }

    @Override
    public void drawLayer(Canvas canvas, PaintingDocument painting, RenderState renderState, LayerContainer outerLayer) {
        canvas.save();
        // Canvas.concat pre-multiplies, so stroke points pass through transform first and the
        // render matrix second, the same order drawHandles builds with postConcat.
        canvas.concat(painting.getRenderMatrix(renderState));
        canvas.concat(transform);
        // 2 when rendering offscreen, else 0; every stroke receives it for its own drawing.
        int transformFlag = renderState.hasFlag(RenderState.FLAG_OFFSCREEN) ? 2 : 0;

        for (StrokePath p : strokes) {
            p.draw(canvas, painting, renderState, transformFlag, outerLayer);
        }

        // The unfinished stroke is drawn last, above committed ones, so it shows while the finger
        // moves.
        if (currentStroke != null) {
            currentStroke.draw(canvas, painting, renderState, transformFlag, outerLayer);
        }
        canvas.restore();
    }

    /**
     * Unions the bounds of every committed stroke in stroke coordinates, before transform; the
     * stroke in progress is left out. With no strokes it returns an all-zero rect.
     */
    public RectF getBounds() {

        RectF bounds = new RectF();
        for (int a = 0; a < strokes.size(); a++) {
            StrokePath p = strokes.get(a);
            RectF b = p.getBounds();
            // The first stroke's rect seeds the union and is then widened in place by later
            // strokes.
            if (a == 0) {
                bounds = b;
            } else {
                if (b.left < bounds.left) bounds.left = b.left;
                if (b.top < bounds.top) bounds.top = b.top;
                if (b.right > bounds.right) bounds.right = b.right;
                if (b.bottom > bounds.bottom) bounds.bottom = b.bottom;
            }
        }
        return bounds;
    }

    @Override
    public void drawHandles(Canvas canvas, PaintingDocument painting, RenderState renderState, LayerContainer outerLayer) {

        if (editMode == 1) return;
        // Same order as drawLayer, transform then render matrix, so the corners land in screen
        // coordinates.
        Matrix m = new Matrix();
        m.postConcat(transform);
        m.postConcat(painting.getRenderMatrix(renderState));
        RectF bounds = getBounds();
        float left = bounds.left;
        float top = bounds.top;
        float[] p = new float[2];
        m.mapPoints(p, new float[]{left, top});
        // p1 to p4 run clockwise from top-left; under rotation they form a tilted quadrilateral,
        // which is why four lines are drawn instead of one rect.
        PointF p1 = new PointF(p[0], p[1]);

        float right = bounds.right;
        float top2 = bounds.top;
        p = new float[2];
        m.mapPoints(p, new float[]{right, top2});
        PointF p2 = new PointF(p[0], p[1]);

        float right3 = bounds.right;
        float bottom = bounds.bottom;
        p = new float[2];
        m.mapPoints(p, new float[]{right3, bottom});
        PointF p3 = new PointF(p[0], p[1]);

        float left4 = bounds.left;
        float bottom1 = bounds.bottom;
        p = new float[2];
        m.mapPoints(p, new float[]{left4, bottom1});
        PointF p4 = new PointF(p[0], p[1]);


        if (renderState.showsFrame()) {
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, renderState.framePaint);
            canvas.drawLine(p2.x, p2.y, p3.x, p3.y, renderState.framePaint);
            canvas.drawLine(p3.x, p3.y, p4.x, p4.y, renderState.framePaint);
            canvas.drawLine(p4.x, p4.y, p1.x, p1.y, renderState.framePaint);
        }

        if (renderState.showsHandles()) {
            // Each icon is centered on its corner point.
            if ((handleMask & 2) != 0) {
                Bitmap icon = renderState.deleteIcon;
                canvas.drawBitmap(icon, p1.x - icon.getWidth() / 2f, p1.y - icon.getHeight() / 2f, renderState.bitmapPaint);
            }
            if ((handleMask & 8) != 0) {
                Bitmap icon = renderState.cloneIcon;
                canvas.drawBitmap(icon, p2.x - icon.getWidth() / 2f, p2.y - icon.getHeight() / 2f, renderState.bitmapPaint);
            }
            if ((handleMask & 4) != 0) {
                Bitmap icon = renderState.scaleIcon;
                canvas.drawBitmap(icon, p3.x - icon.getWidth() / 2f, p3.y - icon.getHeight() / 2f, renderState.bitmapPaint);
            }

        }
    }

    public final double distance(PointF one, PointF other) {
        return Math.sqrt(Math.pow(one.x - other.x, 2) + Math.pow(one.y - other.y, 2));
    }

    /**
     * Angle in degrees of the vector from other to one, in -180..180, measured in the same y-down
     * axes Matrix.postRotate uses, so a difference of two results can be passed to it directly.
     */
    public final double angleBetween(PointF one, PointF other) {
        return Math.toDegrees(Math.atan2(one.y - other.y, one.x - other.x));
    }

    @Override
    public boolean isSelectedAt(float x, float y, PaintingDocument painting, RenderState renderState) {

        // With flag 16 set the layer never reports a hit and dragMode is left unchanged.
        if (renderState.hasFlag(16)) return false;
        RectF bounds = getBounds();
        Path outerPath = new Path();
        // The bounds rectangle becomes a path so that, after transform and the render matrix, a
        // rotated layer is hit-tested by its real quadrilateral rather than an axis-aligned box.
        outerPath.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);

        Matrix m = new Matrix();
        m.postConcat(transform);
        m.postConcat(painting.getRenderMatrix(renderState));
        Path innerPath = new Path();
        outerPath.transform(m, innerPath);
        RectF r = new RectF();
        innerPath.computeBounds(r, true);
        Region rgn = new Region();
        Rect rgnBounds = new Rect();
        r.roundOut(rgnBounds);
        // Region.setPath needs a clip region; the rounded-out bounds of the transformed path cover
        // all of it.
        rgn.setPath(innerPath, new Region(rgnBounds));

        if (rgn.contains((int) x, (int) y)) {
            // A hit arms body dragging for dragSelection, rotateAt and scaleAt. A miss resets
            // dragMode to 1, so a handle mode from an earlier touch does not carry over.
            dragMode = 5;
            return true;
        }

        dragMode = 1;
        return false;
    }

    @Override
    public void setActive(boolean active) {
        this.selected = active;
        // Activating does not switch drawing mode back on.
        if (!active) editMode = 2;
    }

    @Override
    public boolean selectHandle(float x, float y, PaintingDocument painting, RenderState renderState) {

        redoStack.clear();

        // In drawing mode every touch is claimed so the drag becomes a stroke.
        if (editMode == 1) return true;
        Matrix m = new Matrix();
        m.postConcat(transform);
        m.postConcat(painting.getRenderMatrix(renderState));
        RectF bounds = getBounds();
        PointF topLeft = new PointF();
        float left = bounds.left;
        float top = bounds.top;
        float[] p = new float[2];
        m.mapPoints(p, new float[]{left, top});
        topLeft.set(p[0], p[1]);

        PointF topRight = new PointF();
        float right = bounds.right;
        float top2 = bounds.top;
        p = new float[2];
        m.mapPoints(p, new float[]{right, top2});
        topRight.set(p[0], p[1]);

        PointF bottomRight = new PointF();
        float right1 = bounds.right;
        float bottom = bounds.bottom;
        p = new float[2];
        m.mapPoints(p, new float[]{right1, bottom});
        bottomRight.set(p[0], p[1]);

        PointF bottomLeft = new PointF();
        float left1 = bounds.left;
        float bottom1 = bounds.bottom;
        p = new float[2];
        m.mapPoints(p, new float[]{left1, bottom1});
        bottomLeft.set(p[0], p[1]);

        if (renderState.showsHandles()) {

            // Handles are tested delete, clone, scale in that order, so where the boxes overlap on
            // a small layer the earlier handle wins.
            if ((handleMask & 2) != 0) {
                Bitmap icon = renderState.deleteIcon; // top left
                // The hit box reaches one full icon width and height past the corner each way,
                // twice the size of the drawn icon.
                RectF handleRect = new RectF(topLeft.x - icon.getWidth(),
                        topLeft.y - icon.getHeight(),
                        topLeft.x + icon.getWidth(),
                        topLeft.y + icon.getHeight());
                if (handleRect.contains(x, y)) {
                    dragMode = 2;
                    return true;
                }
            }

            if ((handleMask & 8) != 0) {
                Bitmap icon = renderState.cloneIcon; // top right
                RectF handleRect = new RectF(topRight.x - icon.getWidth(),
                        topRight.y - icon.getHeight(),
                        topRight.x + icon.getWidth(),
                        topRight.y + icon.getHeight());
                if (handleRect.contains(x, y)) {
                    dragMode = 4;
                    return true;
                }
            }

            if ((handleMask & 4) != 0) {
                Bitmap icon = renderState.scaleIcon; // bottom Right
                RectF handleRect = new RectF(bottomRight.x - icon.getWidth(),
                        bottomRight.y - icon.getHeight(),
                        bottomRight.x + icon.getWidth(),
                        bottomRight.y + icon.getHeight());
                if (handleRect.contains(x, y)) {
                    dragMode = 3;
                    return true;
                }
            }

            // When no handle is hit, dragMode stays as isSelectedAt set it.
            return false;
        }
        return false;
    }

    @Override
    public boolean dragSelection(MotionEvent prevEv, MotionEvent ev, float distanceX, float distanceY, PaintingDocument painting, RenderState renderState) {
        // Unselected layers ignore drags and return false.
        if (!this.selected) return false;

        if (editMode == 1) {
            Matrix m = painting.getRenderMatrix(renderState);

            // The first drag event creates the stroke and seeds it with the previous event's
            // position, so the stroke starts where the drag began rather than at the first move.
            if (currentStroke == null) {
                currentStroke = tool.createStroke();
                float startX = prevEv.getX();
                float startY = prevEv.getY();
                Matrix im = new Matrix();
                // Screen points reach document coordinates through the inverse render matrix only;
                // transform is not inverted here.
                m.invert(im);
                float[] points = new float[2];
                im.mapPoints(points, new float[]{startX, startY});
                PointF startPoint = new PointF(points[0], points[1]);
                currentStroke.addPoint(startPoint);
            }

            float newX = ev.getX();
            float newY = ev.getY();
            Matrix im = new Matrix();
            m.invert(im);
            float[] points = new float[2];
            im.mapPoints(points, new float[]{newX, newY});
            PointF newPoint = new PointF(points[0], points[1]);
            // Every move event is offered to the stroke; any thinning is up to that stroke's
            // addPoint.
            currentStroke.addPoint(newPoint);

            return true;

        } else {


            Matrix m = painting.getRenderMatrix(renderState);

            // Only modes 3 and 5 change transform here; other modes still return true.
            switch (dragMode) {
                case 3:

                    float newX = ev.getX();
                    float newY = ev.getY();
                    Matrix im = new Matrix();
                    m.invert(im);
                    float[] points = new float[2];
                    im.mapPoints(points, new float[]{newX, newY});
                    PointF newPoint = new PointF(points[0], points[1]);

                    Matrix tMat = new Matrix();
                    tMat.postConcat(transform);
                    RectF bounds = getBounds();
                    // The bottom-right corner is the scale handle. Mapping it and the center
                    // through transform only keeps them in the same document coordinates as
                    // newPoint.
                    float oppX = bounds.right;
                    float oppY = bounds.bottom;
                    float[] oppP = new float[2];
                    tMat.mapPoints(oppP, new float[]{oppX, oppY});
                    PointF oppPoint = new PointF(oppP[0], oppP[1]);

                    float centerX = bounds.left + bounds.width() / 2;
                    float centerY = bounds.top + bounds.height() / 2;
                    float[] center = new float[2];
                    tMat.mapPoints(center, new float[]{centerX, centerY});
                    PointF centerPoint = new PointF(center[0], center[1]);

                    // The ratio of distances from the center gives the incremental scale, and the
                    // difference of angles gives the incremental rotation, so afterwards the
                    // handle sits under the finger. Example: center (0,0), handle (10,0), finger
                    // (0,20) gives scale 2 and angle 90, moving the handle to (20,0) and then to
                    // (0,20).
                    double scale = distance(newPoint, centerPoint) / distance(oppPoint, centerPoint);
                    double angle = angleBetween(newPoint, centerPoint) - angleBetween(oppPoint, centerPoint);
                    // calculate scale and rotation and pivotX, pivotY = (bounds.width / 2 + bounds.left, bounds.height / 2 + bounds.top)
                    transform.postScale((float) scale, (float) scale, centerPoint.x, centerPoint.y);
                    transform.postRotate((float) angle, centerPoint.x, centerPoint.y);
                    break;

                case 5:
                    float[] values = new float[9];
                    m.getValues(values);
                    // Divides the screen drag by the render matrix's x and y scale, the lengths of
                    // its first and second columns, so the layer moves in document units. Example:
                    // render scale 2 and distanceX 10 give dx 5.
                    float dx = (float) (distanceX / Math.sqrt(values[3] * values[3] + values[0] * values[0]));
                    float dy = (float) (distanceY / Math.sqrt(values[1] * values[1] + values[4] * values[4]));

                    transform.postTranslate(dx, dy);
                    break;
            }
        }
        return true;
    }

    @Override
    public void onTouchEnd(PaintingDocument painting, RenderState renderState) {

    }

    @Override
    public void rotateAt(float x, float y, float rotAngle, PaintingDocument painting, RenderState renderState) {
        if (editMode == 1) return;
        Matrix m = painting.getRenderMatrix(renderState);
        switch (dragMode) {
            case 5:
                Matrix inverse = new Matrix();
                m.invert(inverse);
                float[] p = new float[2];
                inverse.mapPoints(p, new float[]{x, y});
                PointF pivot = new PointF(p[0], p[1]);
                // rotAngle is the gesture's running total, so subtracting the last applied value
                // rotates only by the change. Changes of 0.01 degrees or less leave rotation
                // untouched, so they keep adding up until they pass the threshold.
                float deltaAngle = rotAngle - rotation;
                if (Math.abs(deltaAngle) > 0.01) {
                    // Applied with the opposite sign to the gesture angle, about the gesture point
                    // in document coordinates.
                    transform.postRotate(-deltaAngle, pivot.x, pivot.y);
                    rotation = rotAngle;
                }
                break;
        }
    }

    @Override
    public void scaleAt(float x, float y, float scaleFactor, PaintingDocument painting, RenderState renderState) {
        if (editMode == 1) return;
        Matrix m = painting.getRenderMatrix(renderState);
        switch (dragMode) {
            case 5:
                Matrix inverse = new Matrix();
                m.invert(inverse);
                float[] p = new float[2];
                inverse.mapPoints(p, new float[]{x, y});
                PointF pivot = new PointF(p[0], p[1]);
                // Each call multiplies into transform, so factors compound: two calls with 1.1
                // scale by 1.21.
                transform.postScale(scaleFactor, scaleFactor, pivot.x, pivot.y);
                break;
        }
    }

    @Override
    public void resetRotation(PaintingDocument painting, RenderState renderState) {
        if (editMode == 1) return;
        // With rotation at zero, the next rotateAt treats its whole angle as the change; otherwise
        // a new gesture would be offset by the previous gesture's final angle.
        rotation = 0;
    }

    @Override
    public void applyAction(PaintingDocument painting, RenderState renderState) {
        HandwritingLayer selectLayer = null;
        switch (dragMode) {

            case 2:
                // Deletion returns before setSelectedLayer, so selection is not changed here.
                painting.layers.remove(this);
                return;

            case 4:
                selectLayer = new HandwritingLayer();
                // The copy shares this layer's strokes object, so strokes pushed into either
                // layer appear in both.
                selectLayer.strokes = strokes;

                // get render scale
                Matrix m = new Matrix();
                m.postConcat(painting.getRenderMatrix(renderState));
                float[] values = new float[9];
                m.getValues(values);
                // Render x scale as in dragSelection; dividing by it turns the on-screen offset
                // into document units.
                float renderScale = (float) Math.sqrt(values[3] * values[3] + values[0] * values[0]);
                float offsetS = AccountApi.toPx(100.0f) / renderScale;

                // The offset is applied before this layer's transform is appended, so it is scaled
                // and rotated with the layer: if transform doubles size, the copy lands twice
                // offsetS away.
                selectLayer.transform.postTranslate(offsetS, offsetS);
                selectLayer.transform.postConcat(transform);
                painting.layers.add(selectLayer);
                break;
            case 5:
                // Tapping the body toggles selection: a selected layer is cleared with null, an
                // unselected one becomes selected.
                selectLayer = selected ? null : this;
                break;
            default:
                // Modes 1 and 3 leave selection alone.
                return;
        }

        painting.setSelectedLayer(selectLayer);
    }

    @Override
    public void toJson(JSONObject jLayer, ImageUriReader imageUriGetter) throws JSONException {

        // The stroke in progress is not written; only committed strokes and transform are saved.
        jLayer.put("type", "HandwritingLayer");
        JSONArray jPaths = new JSONArray();
        for (StrokePath p : strokes) {
            JSONObject jStroke = new JSONObject();
            p.toJson(jStroke, imageUriGetter);
            jPaths.put(jStroke);
        }
        jLayer.put("paths", jPaths);

        float[] values = new float[9];
        // Matrix.getValues gives the nine entries in row-major order.
        transform.getValues(values);
        JSONArray jValues = new JSONArray();
        for (float v : values) {
            jValues.put(v);
        }
        jLayer.put("userMatrix", jValues);
    }

    /**
     * Items come from each stroke and then the tool. Strokes made by IconTool hold that tool's own
     * icon list, so one source can appear several times.
     */
    @Override
    public List<LayerItem> getItems() {
        ArrayList<LayerItem> items = new ArrayList<>();
        for (StrokePath stroke : strokes) {
            items.addAll(stroke.getItems());
        }
        if (tool != null) {
            items.addAll(tool.getItems());
        }
        return items;
    }

    @Override
    public void pushCurrent(PaintingDocument painting, RenderState renderState) {
        // Calling with no stroke in progress does nothing, and redoStack is left untouched.
        if (currentStroke != null) strokes.push(currentStroke);
        currentStroke = null;
    }
}
