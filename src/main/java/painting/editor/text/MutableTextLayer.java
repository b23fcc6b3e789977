/*
 * Joins MutableText to the sticker machinery: StickerLayer handles moving and drawing, while two
 * tap modes are handled here, one opening the text dialog and one adding a copy; saving writes the
 * text and the layer's matrix.
 */
package painting.editor.text;

import android.graphics.Matrix;

import app.image.uri.ImageUriReader;
import app.paint.dialog.TextInputDialog;
import app.paint.listener.FontEditCallback;
import app.paint.listener.PaintingActivityHolder;
import app.sticker.layer.StickerLayer;
import app.ui.main.AccountApi;

import painting.editor.PaintingDocument;
import painting.editor.RenderState;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text layer placed like a sticker. Its edit handle reopens the text dialog on this layer, and
 * its clone is a text layer too. JSON type "MutableTextLayer".
 */
public class MutableTextLayer extends StickerLayer {

    /**
     * The same object handed to super, so edits to the text show in what the sticker draws.
     */
    public MutableText mutableText;

    public MutableTextLayer() {
    }

    public MutableTextLayer(MutableText mutableText) {
        super(mutableText);
        this.mutableText = mutableText;
    }

    @Override
    public void applyAction(PaintingDocument paintingDocument, RenderState state) {
        switch (mode) {
            case 5:
                // Without a source the edit tap does nothing; with one, it must be a
                // PaintingActivityHolder or the cast throws.
                if (paintingDocument.source != null) {
                    PaintingActivityHolder holder = (PaintingActivityHolder) paintingDocument.source;
                    TextInputDialog tid = new TextInputDialog(this);
                    tid.callback = new FontEditCallback(holder, this);
                    tid.show(holder.activity.getSupportFragmentManager(), "addTextDialog");
                }
                break;
            case 4:
                // As StickerLayer's clone: 20 dp along the layer's own axes.
                Matrix m = new Matrix();
                m.postConcat(matrix);
                m.postConcat(paintingDocument.getRenderMatrix(state));
                float[] values = new float[9];
                m.getValues(values);
                // sqrt(a*a + c*c) of the combined matrix is how many view pixels one layer unit
                // spans along x: if toPx(20) gives 60 and that span is 2, the offset is 30 units.
                int offset = (int) (AccountApi.toPx(20.0F) / (float) Math.sqrt(values[0] * values[0] + values[3] * values[3]));
                MutableTextLayer clone = new MutableTextLayer((MutableText) mutableText.copy());
                clone.fitRect(offset, offset, mutableText.rectWidth + offset, mutableText.rectHeight + offset);
                // The original's matrix is applied after the fit, so the offset follows the
                // layer's rotation and scale.
                clone.matrix.postConcat(matrix);
                // Appended last, so the clone is drawn above every other layer, then selected.
                paintingDocument.layers.add(clone);
                paintingDocument.setSelectedLayer(clone);
                break;
            default:
                // Every other mode keeps StickerLayer's behaviour.
                super.applyAction(paintingDocument, state);
        }
    }

    @Override
    public void toJson(JSONObject jsonObject, ImageUriReader uriReader) throws JSONException {
        jsonObject.put("type", "MutableTextLayer");
        JSONObject textJson = new JSONObject();
        mutableText.toJson(textJson, uriReader);
        jsonObject.put("mutableTextInfo", textJson);
        float[] v = new float[9];
        // The nine values go in Matrix.getValues order, so a reader must pass them back to
        // setValues in that order.
        matrix.getValues(v);
        JSONArray vJson = new JSONArray();
        for (float f : v) {
            vJson.put(f);
        }
        jsonObject.put("userMatrix", vJson);
    }
}
