/*
 * Plain holder of a text's content, look and stored layout, read by TextContent.
 */
package painting.editor.content.text;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A text as laid out when it was typed: its lines, and the width and height they take in pixels.
 */
public class TextStyle {
    public String fontPath = "";
    public String text = "";
    public int backgroundColor = Color.TRANSPARENT;
    public int textColor = Color.BLACK;
    public float textSize;
    /**
     * Final: callers fill or clear it in place.
     */
    public final List<LineInfo> lines = new ArrayList<>();
    public int width;
    public int height;
}
