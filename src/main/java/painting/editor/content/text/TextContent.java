/*
 * Draws a text whose line breaks and sizes were fixed earlier and kept in a TextStyle, without
 * measuring again; toJson and fromJson save and restore that style line by line, so a reloaded
 * text draws exactly as it was laid out.
 */
package painting.editor.content.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import app.image.uri.ImageSourceFactory;
import app.image.uri.ImageUriReader;

import painting.editor.Content;
import painting.editor.LayerItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text sticker: the lines of a TextStyle drawn one under another on its background colour.
 * JSON type "TextContent".
 */
public class TextContent implements Content {

    public TextStyle style;
    /**
     * One paint per content, its colour, size and typeface set again on each draw.
     */
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TextContent() {
        this(new TextStyle());
    }

    public TextContent(TextStyle style) {
        this.style = style;
    }

    @Override
    public List<LayerItem> getItems() {
        return new ArrayList<>();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int flags, Context context) {
        // A fully transparent background is skipped rather than drawn.
        if (Color.alpha(style.backgroundColor) != 0) {
            Paint bg = new Paint();
            bg.setColor(style.backgroundColor);
            canvas.drawRect(0, 0, style.width, style.height, bg);
        }
        textPaint.setColor(style.textColor);
        textPaint.setTextSize(style.textSize);
        // An empty fontPath keeps the paint's current typeface; a font that fails to load is
        // logged and drawing goes on without it.
        if (!TextUtils.isEmpty(style.fontPath)) {
            try {
                textPaint.setTypeface(Typeface.createFromFile(style.fontPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Lines stack by their stored heights: heights of 40 with baseline 30 put the first
        // baseline at y 30 and the second at 70.
        float top = 0;
        for (LineInfo line : style.lines) {
            // drawText does not break lines, so any newline kept in a line's text is removed
            // first; x is always 0, so lines are left aligned.
            canvas.drawText(line.text.replace("\n", ""), 0, top + line.baseline, textPaint);
            top += line.height;
        }
    }

    @Override
    public float getWidth() {
        return style.width;
    }

    @Override
    public float getHeight() {
        return style.height;
    }

    @Override
    public Content copy() {
        // The copy shares the same TextStyle, so a change to one shows in the other.
        return new TextContent(style);
    }

    @Override
    public void toJson(JSONObject json, ImageUriReader uriReader) throws JSONException {
        json.put("type", "TextContent");
        json.put("text", style.text);
        json.put("fontPath", style.fontPath);
        json.put("backgroundColor", style.backgroundColor);
        json.put("textColor", style.textColor);
        json.put("textSize", style.textSize);
        json.put("width", style.width);
        json.put("height", style.height);
        // Lines are saved as laid out so fromJson can restore them without measuring.
        JSONArray lines = new JSONArray();
        for (LineInfo line : style.lines) {
            JSONObject jLine = new JSONObject();
            jLine.put("text", line.text);
            jLine.put("width", line.width);
            jLine.put("height", line.height);
            jLine.put("baseline", line.baseline);
            lines.put(jLine);
        }
        json.put("lines", lines);
    }

    public void fromJson(JSONObject json, ImageSourceFactory sourceFactory) throws JSONException {
        // A new style each time, so lines from an earlier load are never appended to.
        style = new TextStyle();
        style.text = json.getString("text");
        // optString lets the key be absent; the other keys are required and throw JSONException
        // when missing.
        style.fontPath = json.optString("fontPath");
        style.backgroundColor = json.getInt("backgroundColor");
        style.textColor = json.getInt("textColor");
        // JSON holds a double; the style keeps a float.
        style.textSize = (float) json.getDouble("textSize");
        style.width = json.getInt("width");
        style.height = json.getInt("height");
        JSONArray lines = json.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject jLine = lines.getJSONObject(i);
            LineInfo line = new LineInfo();
            line.text = jLine.getString("text");
            line.width = jLine.getInt("width");
            line.height = jLine.getInt("height");
            line.baseline = jLine.getInt("baseline");
            style.lines.add(line);
        }
    }
}
