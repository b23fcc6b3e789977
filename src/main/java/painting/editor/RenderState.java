package painting.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Per-render settings: target pixel size, vertical pixel offset, flag bits, shared paints and
 * cache bitmaps.
 */
public class RenderState {

    /**
     * Single-bit flags combine with |. The default is FLAG_2|FLAG_4 = 6.
     */
    public static final int FLAG_2 = 1 << 1;
    public static final int FLAG_4 = 1 << 2;
    public static final int FLAG_8 = 1 << 3;

    public final Context context;
    public final Paint antiAliasPaint;
    public final Paint bitmapPaint;
    public int width = 1000;
    public int height = 1000;
    public Paint framePaint;
    public int flags = FLAG_2 | FLAG_4;

    public Bitmap cacheBitmap1;
    public Bitmap cacheBitmap2;
    public Bitmap cacheBitmap3;
    public Bitmap cacheBitmap4;
    public Bitmap cacheBitmap5;
    public Bitmap cacheBitmap6;

    /**
     * True when any bit of f is set, not only when all are.
     */
    public boolean hasFlag(int f){
        return (f & flags) != 0;
    }

    public boolean isFlag4Set() {
        return (flags & FLAG_4) != 0;
    }

    public boolean isFlag2Set() {
        return (flags & FLAG_2) != 0;
    }

    /**
     * In pixels; getRenderMatrix adds it after scaling.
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
