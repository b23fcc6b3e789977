/*
 * Holds the text, measured size and baseline of one laid-out line.
 */
package painting.editor.content.text;

/**
 * One laid-out line; baseline is measured from the line's top.
 */
public class LineInfo {
    public String text = "";
    public int width;
    public int height;
    public int baseline;
}
