/*
 * Carries one render's settings into PaintingDocument.drawTo and getRenderMatrix. width sets the
 * pixel scale of the page, offsetY shifts it vertically in pixels, and flags choose what is drawn.
 * The two paints are built once in the constructor, while framePaint and the icon bitmaps start
 * null.
 */
package painting.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Per-render settings: target pixel size, vertical pixel offset, flag bits, shared paints and
 * handle icons.
 */
public class RenderState {

    /**
     * Single-bit flags combine with |. The default is FLAG_HANDLES|FLAG_FRAME = 6.
     */
    public static final int FLAG_HANDLES = 1 << 1;
    public static final int FLAG_FRAME = 1 << 2;
    /**
     * Value 8.
     */
    public static final int FLAG_OFFSCREEN = 1 << 3;

    public final Context context;
    public final Paint antiAliasPaint;
    public final Paint bitmapPaint;
    public int width = 1000;
    public int height = 1000;
    public Paint framePaint;
    public int flags = FLAG_HANDLES | FLAG_FRAME;

    public Bitmap deleteIcon;
    public Bitmap flipIcon;
    public Bitmap editIcon;
    public Bitmap cloneIcon;
    public Bitmap scaleIcon;
    public Bitmap adjustIcon;

    /**
     * True when any bit of f is set, so hasFlag(FLAG_FRAME | FLAG_OFFSCREEN) is true when either
     * flag is on.
     */
    public boolean hasFlag(int f){
        return (f & flags) != 0;
    }

    public boolean showsFrame() {
        return (flags & FLAG_FRAME) != 0;
    }

    public boolean showsHandles() {
        return (flags & FLAG_HANDLES) != 0;
    }

    /**
     * Vertical shift in pixels, which getRenderMatrix applies after scaling.
     */
    public float offsetY = 0;

    public RenderState(Context context) {

        this.context = context;

        antiAliasPaint = new Paint();
        antiAliasPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    public Context getContext() {
        return context;
    }

}
