package painting.editor.content.text;

import java.util.ArrayList;
import java.util.List;

/**
 * A text as laid out when it was typed: its lines, and the width and height they take in pixels.
 */
public class TextStyle {
    public String fontPath = "";
    public String text = "";
    public int backgroundColor = 0;
    public int textColor = 0xff000000;
    public float textSize;
    public final List<LineInfo> lines = new ArrayList<>();
    public int width;
    public int height;
}
