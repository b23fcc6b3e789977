/*
 * Represents one movable piece of content on a painting document. Its own matrix places the
 * content's width-by-height box in document space, and the document's render matrix then carries
 * that box to the screen. Touch handling first sets mode through isSelectedAt or selectHandle, and
 * that mode then decides what dragSelection, rotateAt, scaleAt and applyAction do. Corner handles
 * delete, clone, flip or edit, and scale-rotate the sticker, and each handle is gated by a bit in
 * handles. toJson writes the content and the nine matrix values.
 */
package app.sticker.layer;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;

import app.image.uri.ImageUriReader;
import app.paint.dialog.TextInputDialog;
import app.paint.listener.PaintingActivityHolder;
import app.paint.listener.TextEditCallback;
import app.ui.main.AccountApi;

import app.util.AppLog;
import painting.editor.source.LayerContainer;
import painting.editor.content.editable.EditableContent;

import painting.editor.Content;
import painting.editor.Layer;
import painting.editor.LayerItem;
import painting.editor.PaintingDocument;
import painting.editor.RenderState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerLayer extends Layer {

    // current touch target: 1 none, 6 body, 2-5 corner handles
    public int mode = 1;
    /**
     * Maps content coordinates, with the box running from (0,0) to (width,height), into document
     * coordinates; every gesture changes it with post-operations, so each change is applied after
     * the existing placement.
     */
    public Matrix matrix = new Matrix();
    /**
     * Last rotatedDegrees applied by rotateAt, so each call only rotates by the change since the
     * previous one.
     */
    public float rotation = 0;
    public Content content;
    // bit mask of the corner handles that are shown
    public int handles = 0b11110;

    public StickerLayer() {

    }

    public StickerLayer(Content content) {
        this.content = content;
    }

    @Override
    public List<LayerItem> getItems() {
        // Copies the content's items into a new list, so callers that add or remove entries leave
        // the content's own list unchanged.
        return new ArrayList<LayerItem>(content.getItems());
    }

    @Override
    public void resetRotation(PaintingDocument paintingDocument, RenderState state) {
        // Zeroing the reference means the next rotateAt gesture counts its degrees from a fresh
        // start.
        rotation = 0;
    }

    @Override
    public void drawLayer(Canvas canvas, PaintingDocument paintingDocument, RenderState state, LayerContainer layerContainer) {
        canvas.save();
        // The render matrix goes on first, so sticker matrix points are mapped by matrix and then
        // by the render matrix, the same order drawHandles and isSelectedAt build with postConcat.
        canvas.concat(paintingDocument.getRenderMatrix(state));
        canvas.concat(matrix);
        Paint paint;
        int flags;
        flags = state.hasFlag(RenderState.FLAG_OFFSCREEN) ? 2 : 0;
        if (content instanceof EditableContent) {
            paint = state.bitmapPaint;
        } else {
            paint = state.antiAliasPaint;
        }
        // The shared paint is forced opaque before drawing, so the content never picks up an alpha
        // left on it by earlier drawing, and again afterwards, so the next user of this shared
        // paint also starts opaque.
        paint.setAlpha(255);
        content.draw(canvas, paint, flags, state.getContext());
        paint.setAlpha(255);
        canvas.restore();
    }

    @Override
    public void drawHandles(Canvas canvas, PaintingDocument paintingDocument, RenderState state, LayerContainer layerContainer) {
        // Composes the sticker matrix and then the render matrix, so the content corners map
        // straight to screen pixels; drawing at these mapped points rather than through a canvas
        // transform keeps frame lines and icons at their pixel size whatever the sticker's scale
        // or rotation.
        Matrix matrix = new Matrix();
        matrix.postConcat(this.matrix);
        matrix.postConcat(paintingDocument.getRenderMatrix(state));
        float[] dst1 = new float[2];
        // pf1 to pf4 run clockwise in content space: top-left, top-right, bottom-right,
        // bottom-left.
        matrix.mapPoints(dst1, new float[]{0, 0});
        PointF pf1 = new PointF(dst1[0], dst1[1]);
        float[] dst2 = new float[2];
        matrix.mapPoints(dst2, new float[]{content.getWidth(), 0});
        PointF pf2 = new PointF(dst2[0], dst2[1]);
        float[] dst3 = new float[2];
        matrix.mapPoints(dst3, new float[]{content.getWidth(), content.getHeight()});
        PointF pf3 = new PointF(dst3[0], dst3[1]);
        float[] dst4 = new float[2];
        matrix.mapPoints(dst4, new float[]{0, content.getHeight()});
        PointF pf4 = new PointF(dst4[0], dst4[1]);

        if (state.showsFrame()) {
            canvas.drawLine(pf1.x, pf1.y, pf2.x, pf2.y, state.framePaint);
            canvas.drawLine(pf2.x, pf2.y, pf3.x, pf3.y, state.framePaint);
            canvas.drawLine(pf3.x, pf3.y, pf4.x, pf4.y, state.framePaint);
            canvas.drawLine(pf4.x, pf4.y, pf1.x, pf1.y, state.framePaint);
        }

        if (state.showsHandles()) {
            // Each icon is centred on its corner: delete on top-left (bit 0b10), clone on
            // top-right (0b1000), flip or edit on bottom-left (0b10000) and scale on bottom-right
            // (0b100).
            if ((handles & 0b10) != 0) {
                canvas.drawBitmap(state.deleteIcon, pf1.x - state.deleteIcon.getWidth() / 2f, pf1.y - state.deleteIcon.getHeight() / 2f, state.bitmapPaint);
            }
            if ((handles & 0b1000) != 0) {
                canvas.drawBitmap(state.cloneIcon, pf2.x - state.cloneIcon.getWidth() / 2f, pf2.y - state.cloneIcon.getHeight() / 2f, state.bitmapPaint);
            }
            if ((handles & 0b10000) != 0) {
                // Editable content gets the flip icon and other content the edit icon; mode 5 in
                // applyAction splits on the same test.
                Bitmap bitmap = (content instanceof EditableContent) ? state.flipIcon : state.editIcon;
                canvas.drawBitmap(bitmap, pf4.x - bitmap.getWidth() / 2f, pf4.y - bitmap.getHeight() / 2f, state.bitmapPaint);
            }
            if ((handles & 0b100) != 0) {
                canvas.drawBitmap(state.scaleIcon, pf3.x - state.scaleIcon.getWidth() / 2f, pf3.y - state.scaleIcon.getHeight() / 2f, state.bitmapPaint);
            }
        }
    }

    @Override
    public void onTouchEnd(PaintingDocument paintingDocument, RenderState state) {

    }

    @Override
    public boolean isSelectedAt(float x, float y, PaintingDocument paintingDocument, RenderState state) {
        // While the state carries flag 16, no touch selects the sticker and mode is left as it
        // was.
        if (state.hasFlag(16)) {
            return false;
        }

        // The content box is transformed to screen space as a path, so a rotated or skewed sticker
        // is tested against its real quadrilateral rather than its axis-aligned bounds.
        Path path = new Path();
        path.addRect(0, 0, content.getWidth(), content.getHeight(), Path.Direction.CW);
        Matrix matrix = new Matrix();
        matrix.postConcat(this.matrix);
        matrix.postConcat(paintingDocument.getRenderMatrix(state));
        Path transformedPath = new Path();
        path.transform(matrix, transformedPath);
        RectF bounds = new RectF();
        transformedPath.computeBounds(bounds, true);
        Region region = new Region();
        Rect rect = new Rect();
        bounds.roundOut(rect);
        // Region.setPath needs a clip region; the rounded-out bounds cover the whole path, so no
        // part of the shape is cut off.
        region.setPath(transformedPath, new Region(rect));
        // Touch coordinates are truncated to whole pixels: (10.9, 4.2) tests pixel (10, 4).
        boolean hit = region.contains((int) x, (int) y);
        // Either outcome overwrites mode, so calling this after selectHandle replaces any handle
        // mode that selectHandle set.
        if (hit) {
            mode = 6;
            return true;
        }
        mode = 1;
        return false;
    }

    @Override
    public boolean selectHandle(float x, float y, PaintingDocument paintingDocument, RenderState state) {
        // Uses the same corner mapping as drawHandles, so the hit boxes sit on the drawn icons.
        Matrix matrix = new Matrix();
        matrix.postConcat(this.matrix);
        matrix.postConcat(paintingDocument.getRenderMatrix(state));

        float[] dst1 = new float[2];
        matrix.mapPoints(dst1, new float[]{0, 0});
        PointF pf1 = new PointF(dst1[0], dst1[1]);
        float[] dst2 = new float[2];
        matrix.mapPoints(dst2, new float[]{content.getWidth(), 0});
        PointF pf2 = new PointF(dst2[0], dst2[1]);
        float[] dst3 = new float[2];
        matrix.mapPoints(dst3, new float[]{content.getWidth(), content.getHeight()});
        PointF pf3 = new PointF(dst3[0], dst3[1]);
        float[] dst4 = new float[2];
        matrix.mapPoints(dst4, new float[]{0, content.getHeight()});
        PointF pf4 = new PointF(dst4[0], dst4[1]);


        // Each hit box reaches a full icon size out from its corner on every side, twice the drawn
        // icon: a 40-pixel icon at (100,100) is drawn over 80..120 but accepts touches over
        // 60..140. Checks run delete, clone, flip/edit, then scale, so where boxes overlap on a
        // small sticker the earlier handle wins. A miss returns false and leaves mode unchanged.
        if (state.showsHandles()) {
            if ((handles & 0b10) != 0 && new RectF(pf1.x - state.deleteIcon.getWidth(), pf1.y - state.deleteIcon.getHeight(), pf1.x + state.deleteIcon.getWidth(), pf1.y + state.deleteIcon.getHeight()).contains(x, y)) {
                mode = 2;
                return true;
            }

            if ((handles & 0b1000) != 0 && new RectF(pf2.x - state.cloneIcon.getWidth(), pf2.y - state.cloneIcon.getHeight(), pf2.x + state.cloneIcon.getWidth(), pf2.y + state.cloneIcon.getHeight()).contains(x, y)) {
                mode = 4;
                return true;
            }

            if ((handles & 0b10000) != 0) {
                Bitmap bitmap = (content instanceof EditableContent) ? state.flipIcon : state.editIcon;
                if (new RectF(pf4.x - bitmap.getWidth(), pf4.y - bitmap.getHeight(), pf4.x + bitmap.getWidth(), pf4.y + bitmap.getHeight()).contains(x, y)) {
                    mode = 5;
                    return true;
                }
            }

            if ((handles & 0b100) == 0) {
                return false;
            }
            if (new RectF(pf3.x - state.scaleIcon.getWidth(), pf3.y - state.scaleIcon.getHeight(), pf3.x + state.scaleIcon.getWidth(), pf3.y + state.scaleIcon.getHeight()).contains(x, y)) {
                mode = 3;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dragSelection(MotionEvent down, MotionEvent move, float distanceX, float distanceY, PaintingDocument paintingDocument, RenderState state) {
        // Only a selected sticker reacts; once selected, it reports the drag as handled in every
        // mode, even the modes that move nothing.
        if (!selected) {
            return false;
        }

        Matrix matrix = paintingDocument.getRenderMatrix(state);
        switch (mode) {
            // Scale-handle drag: the finger position is taken back to document space with the
            // inverse render matrix and compared with the current bottom-right corner, both
            // measured from the box centre. The ratio of the distances scales and the difference
            // of the angles rotates about the centre, so the corner lands under the finger: a
            // corner 50 units from the centre at 45° and a finger 100 units away at 90° give scale
            // 2 and a 45° turn.
            case 3: {
                float x = move.getX();
                float y = move.getY();
                Matrix matrix2 = new Matrix();
                matrix.invert(matrix2);
                float[] values = new float[2];
                matrix2.mapPoints(values, new float[]{x, y});
                PointF pf = new PointF(values[0], values[1]);
                Matrix matrix3 = new Matrix();
                matrix3.postConcat(this.matrix);
                float[] values2 = new float[2];
                matrix3.mapPoints(values2, new float[]{content.getWidth(), content.getHeight()});
                PointF pf2 = new PointF(values2[0], values2[1]);
                float[] values3 = new float[2];
                matrix3.mapPoints(values3, new float[]{content.getWidth() / 2f, content.getHeight() / 2f});
                PointF pf3 = new PointF(values3[0], values3[1]);
                float scale = (float) (distance(pf, pf3) / distance(pf2, pf3));
                // atan2 angles lie in -180..180, so a difference such as 170 - (-170) = 340 is one
                // full turn away from -20° and yields the same matrix.
                float angle = (float) (angle(pf, pf3) - angle(pf2, pf3));
                this.matrix.postScale(scale, scale, pf3.x, pf3.y);
                this.matrix.postRotate(angle, pf3.x, pf3.y);
            }
            break;
            // Body drag: the screen distance is divided by the render matrix's scale along each
            // axis, taken as the length of a matrix column so that a rotated view is still
            // measured correctly; with a render scale of 2, a 10-pixel drag moves the sticker 5
            // document units.
            case 6: {
                float[] valuesX = new float[9];
                matrix.getValues(valuesX);
                double scaleX = Math.sqrt((valuesX[0] * valuesX[0]) + (valuesX[3] * valuesX[3]));
                float dx = (float) (distanceX / scaleX);
                float[] valuesY = new float[9];
                matrix.getValues(valuesY);
                double scaleY = Math.sqrt((valuesY[4] * valuesY[4]) + (valuesY[1] * valuesY[1]));
                float dy = (float) (distanceY / scaleY);
                this.matrix.postTranslate(dx, dy);
            }
            break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void rotateAt(float rotateX, float rotateY, float rotatedDegrees, PaintingDocument paintingDocument, RenderState state) {
        Matrix matrix = paintingDocument.getRenderMatrix(state);
        // Two-finger rotation acts only after the body was hit. The pivot is mapped to document
        // space, and only the change since the last applied angle is used, negated: going from 10
        // to 15 degrees applies postRotate(-5). Changes of 0.01° or less are skipped without
        // updating rotation, so they build up until they pass that threshold.
        if (mode == 6) {
            Matrix matrix2 = new Matrix();
            matrix.invert(matrix2);
            float[] values = new float[2];
            matrix2.mapPoints(values, new float[]{rotateX, rotateY});
            PointF pf = new PointF(values[0], values[1]);
            float deltaRotation = rotatedDegrees - rotation;
            if (Math.abs(deltaRotation) > 0.01) {
                this.matrix.postRotate(-deltaRotation, pf.x, pf.y);
                this.rotation = rotatedDegrees;
            }
        }
    }

    @Override
    public void scaleAt(float originX, float originY, float scale, PaintingDocument paintingDocument, RenderState state) {
        Matrix matrix = paintingDocument.getRenderMatrix(state);
        // Unlike rotateAt, the factor multiplies the current matrix on every call, so 1.1 twice
        // grows the sticker by 21% in total; the pivot is mapped into document space first.
        if (mode == 6) {
            Matrix matrix2 = new Matrix();
            matrix.invert(matrix2);
            float[] values = new float[2];
            matrix2.mapPoints(values, new float[]{originX, originY});
            PointF pf = new PointF(values[0], values[1]);
            this.matrix.postScale(scale, scale, pf.x, pf.y);
        }
    }

    @Override
    public void applyAction(PaintingDocument paintingDocument, RenderState state) {
        // Carries out the action picked by the last hit test: 2 removes this layer, 5 flips or
        // edits, 4 clones, and 6 toggles selection; modes 1 and 3 do nothing here.
        switch (mode) {
            case 2:
                paintingDocument.layers.remove(this);
                break;
            case 5:
                if (content instanceof EditableContent) {
                    EditableContent ec = (EditableContent) content;
                    ec.flipped = !ec.flipped;
                } else {
                    // Non-editable content opens a text dialog bound to this layer; the document's
                    // source is cast to PaintingActivityHolder, whose activity supplies the
                    // fragment manager. Without a source, nothing happens.
                    PaintingDocument.LayerSource paintingActivity = paintingDocument.source;
                    if (paintingActivity != null) {
                        PaintingActivityHolder paintingActivityHolder = (PaintingActivityHolder) paintingActivity;
                        AppLog.log(Log.DEBUG, "painting", "stickerLayer");
                        TextInputDialog tid = new TextInputDialog(this);
                        tid.callback = new TextEditCallback(paintingActivityHolder, this);
                        tid.show(paintingActivityHolder.activity.getSupportFragmentManager(), "addTextDialog");
                    }
                }
                break;
            case 4:
                // The clone's offset is AccountApi.toPx(20) screen pixels turned into content
                // units through the combined x scale: if toPx gives 40 and the sticker is shown at
                // scale 2, the offset is 20.
                Matrix matrix = new Matrix();
                matrix.postConcat(this.matrix);
                matrix.postConcat(paintingDocument.getRenderMatrix(state));
                float[] values = new float[9];
                matrix.getValues(values);
                float scaleX = (float) Math.sqrt(values[0] * values[0] + values[3] * values[3]);
                int offset = (int) (AccountApi.toPx(20.0F) / scaleX);
                StickerLayer clone = new StickerLayer(content.copy());
                // fitRect onto a rect of the same size is a pure translation by offset; postConcat
                // then applies the original placement after it, so the copy is shifted along the
                // sticker's own, possibly rotated, axes.
                clone.fitRect(offset, offset, content.getWidth() + offset, content.getHeight() + offset);
                clone.matrix.postConcat(this.matrix);
                // The clone goes to the end of the layer list and becomes the selected layer.
                paintingDocument.layers.add(clone);
                paintingDocument.setSelectedLayer(clone);
                break;
            case 6:
                // A tap on the body deselects a selected sticker and selects an unselected one.
                paintingDocument.setSelectedLayer(selected ? null : this);
                break;
        }
    }

    @Override
    public void toJson(JSONObject jsonObject, ImageUriReader uriReader) throws JSONException {
        jsonObject.put("type", "StickerLayer");
        JSONObject contentJson = new JSONObject();
        // The content writes itself into its own nested object first, using uriReader.
        content.toJson(contentJson, uriReader);
        jsonObject.put("content", contentJson);
        float[] v = new float[9];
        matrix.getValues(v);
        // The nine values are stored in Matrix.getValues order, so passing them back to setValues
        // restores the same transform.
        JSONArray vJson = new JSONArray();
        for (int i = 0; i < v.length; i++) {
            vJson.put(v[i]);
        }
        jsonObject.put("userMatrix", vJson);
    }

    /**
     * Euclidean distance in the points' own units, used by the scale-handle drag.
     */
    public final double distance(PointF pf1, PointF pf2) {
        double dx = pf1.x - pf2.x;
        double dy = pf1.y - pf2.y;
        return Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Direction from pf2 to pf1 in degrees, from -180 to 180 as atan2 returns it.
     */
    public final double angle(PointF pf1, PointF pf2) {
        return Math.toDegrees(Math.atan2(pf1.y - pf2.y, pf1.x - pf2.x));
    }

    /**
     * Replaces the whole matrix so the content box fits the given rect, scaled uniformly and
     * centred, and any earlier transform is dropped; applyAction concatenates the original
     * placement only after calling this.
     */
    public void fitRect(int left, int top, float right, float bottom) {
        matrix.setRectToRect(new RectF(0, 0, content.getWidth(), content.getHeight()), new RectF(left, top, right, bottom), Matrix.ScaleToFit.CENTER);
    }

    public void translateY(float dy) {
        // Post-translate, so dy is in document units after the existing transform.
        matrix.postTranslate(0, dy);
    }
}
