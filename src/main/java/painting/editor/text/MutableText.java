/*
 * Text content that wraps itself again: layout sets up the paint and a StaticLayout from the
 * current fields and takes the height from it, and draw uses that layout, building it first if
 * needed. After changing text, size, font or width, call layout so the width and height match what
 * is drawn.
 */
package painting.editor.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import app.image.uri.ImageUriReader;

import painting.editor.Content;
import painting.editor.LayerItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text wrapped at rectWidth pixels on its background colour; layout() wraps it again and sets
 * rectHeight. Saved under "mutableTextInfo" of a MutableTextLayer.
 */
public class MutableText implements Content {

    public String text = "";
    public int textColor = Color.BLACK;
    public int backgroundColor = Color.TRANSPARENT;
    public float textSize;
    public String fontPath = "";
    public int rectWidth;
    public int rectHeight;
    /**
     * Reused by every layout; each StaticLayout keeps a reference to it.
     */
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until layout runs.
     */
    public StaticLayout staticLayout;

    public MutableText() {
    }

    public MutableText(String text, int textColor, int backgroundColor, String fontPath, float textSize, int width, int height) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.fontPath = fontPath;
        this.textSize = textSize;
        this.rectWidth = width;
        this.rectHeight = height;
        // Runs at once, so the height passed in is replaced by the laid-out one.
        layout();
    }

    /**
     * A font file that fails to load leaves the paint's typeface as it was.
     */
    public void layout() {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        if (TextUtils.isEmpty(fontPath)) {
            // An empty fontPath resets to the default face, so clearing the font takes effect.
            paint.setTypeface(Typeface.DEFAULT);
        } else {
            try {
                paint.setTypeface(Typeface.createFromFile(fontPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The width is kept at 1 or more, since a zero width cannot wrap; line spacing is 1x with
        // nothing added, padding included.
        staticLayout = new StaticLayout(text, paint, Math.max(rectWidth, 1), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // The height follows the wrap: more lines at a narrower width give a taller rect.
        rectHeight = staticLayout.getHeight();
    }

    @Override
    public List<LayerItem> getItems() {
        return new ArrayList<>();
    }

    @Override
    public void draw(Canvas canvas, Paint p, int flags, Context context) {
        if (Color.alpha(backgroundColor) != 0) {
            Paint bg = new Paint();
            bg.setColor(backgroundColor);
            canvas.drawRect(0, 0, rectWidth, rectHeight, bg);
        }
        // Built here when the text was filled field by field through the no-arg constructor.
        if (staticLayout == null) layout();
        staticLayout.draw(canvas);
    }

    @Override
    public float getWidth() {
        return rectWidth;
    }

    @Override
    public float getHeight() {
        return rectHeight;
    }

    @Override
    public Content copy() {
        // The copy lays out again, so its height comes from the same fields.
        return new MutableText(text, textColor, backgroundColor, fontPath, textSize, rectWidth, rectHeight);
    }

    @Override
    public void toJson(JSONObject json, ImageUriReader uriReader) throws JSONException {
        // No type key here; MutableTextLayer stores this under mutableTextInfo beside its own
        // type.
        json.put("text", text);
        json.put("textColor", textColor);
        // Saved under bgColor and, below, fontsPath, not under the field names.
        json.put("bgColor", backgroundColor);
        json.put("textSize", textSize);
        json.put("fontsPath", fontPath);
        json.put("rectHeight", rectHeight);
        json.put("rectWidth", rectWidth);
    }
}
