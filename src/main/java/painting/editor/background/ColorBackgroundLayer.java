/*
 * A background of one solid colour, saved as its type and its colour int.
 */
package painting.editor.background;

import android.graphics.Canvas;
import android.graphics.Color;

import app.image.uri.ImageUriReader;

import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.source.LayerContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the page with one colour. JSON {"type":"ColorBackground","color":int}.
 */
public class ColorBackgroundLayer extends BackgroundLayer {

    /**
     * An ARGB colour int; white unless set.
     */
    public int color = Color.WHITE;

    public ColorBackgroundLayer() {
    }

    public ColorBackgroundLayer(int color) {
        this.color = color;
    }

    @Override
    public void drawLayer(Canvas canvas, PaintingDocument painting, RenderState renderState, LayerContainer container) {
        // PaintingDocument.drawTo has clipped the canvas to the page.
        canvas.drawColor(color);
    }

    @Override
    public void toJson(JSONObject jLayer, ImageUriReader uriReader) throws JSONException {
        jLayer.put("type", "ColorBackground");
        // Stored as the raw ARGB int, alpha included.
        jLayer.put("color", color);
    }
}
