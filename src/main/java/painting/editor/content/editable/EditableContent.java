/*
 * Image content for layers: a BitmapSource sized in its own pixels, drawn through a mirror matrix
 * when flipped, saved as a uri plus the flag.
 */
package painting.editor.content.editable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.image.uri.ImageSourceFactory;
import app.image.uri.ImageUriReader;

import painting.editor.Content;
import painting.editor.LayerItem;
import painting.editor.items.BitmapLayerItem;
import painting.editor.source.BitmapSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image, optionally mirrored left to right. JSON type "ImageContent".
 */
public class EditableContent implements Content {

    public BitmapSource source;
    public boolean flipped = false;

    public EditableContent() {
    }

    public EditableContent(BitmapSource source) {
        this.source = source;
    }

    @Override
    public List<LayerItem> getItems() {
        ArrayList<LayerItem> items = new ArrayList<>();
        // A source with no size gives no item, so RenderTask skips it and nothing is drawn.
        if (source.isVisible()) items.add(new BitmapLayerItem(source));
        return items;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int flags, Context context) {
        Matrix m = new Matrix();
        // Mirrors about x = width / 2: with width 400, x 100 maps to 300.
        if (flipped) m.postScale(-1, 1, getWidth() / 2f, 0);
        source.draw(canvas, m, paint, flags, context);
    }

    @Override
    public float getWidth() {
        return source.baseSize;
    }

    @Override
    public float getHeight() {
        // BitmapSource keeps the image height in scale.
        return source.scale;
    }

    @Override
    public Content copy() {
        // The copy shares the same BitmapSource, so a bitmap loaded once serves both.
        EditableContent copy = new EditableContent(source);
        copy.flipped = flipped;
        return copy;
    }

    @Override
    public void toJson(JSONObject json, ImageUriReader uriReader) throws JSONException {
        json.put("type", "ImageContent");
        json.put("uri", uriReader.getUriString(source));
        json.put("flipped", flipped);
    }

    public void fromJson(JSONObject json, ImageSourceFactory sourceFactory) throws JSONException {
        // Reads the uri written by toJson.
        source = sourceFactory.newImageSource(json.getString("uri"));
        // A missing flipped key reads as false.
        flipped = json.optBoolean("flipped");
    }
}
