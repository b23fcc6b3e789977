/*
 * Defines what every layer content must offer: bitmaps to preload, drawing, size, copying and JSON
 * saving.
 */
package painting.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.image.uri.ImageUriReader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a StickerLayer or an image background shows, drawn in its own units from (0,0) to
 * (getWidth(), getHeight()).
 */
public interface Content {

    /**
     * The items RenderTask loads before drawing; empty when there is nothing to load.
     */
    List<LayerItem> getItems();

    /**
     * flags 2: an off-screen export render.
     */
    void draw(Canvas canvas, Paint paint, int flags, Context context);

    float getWidth();

    float getHeight();

    /**
     * MutableTextLayer builds its clone on this.
     */
    Content copy();

    void toJson(JSONObject json, ImageUriReader uriReader) throws JSONException;
}
