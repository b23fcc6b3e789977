/*
 * The uri constructor reads only the bounds, so creating one is cheap; load decodes the pixels
 * later, and draw maps whatever resolution was decoded back to the image's own size.
 */
package painting.editor.source;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import app.uri.UriStreamOpener;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image read from a uri (asset, file or content) or given as a bitmap. Its size is known from
 * construction on: baseSize is the image width and scale its height, in the image's own pixels,
 * so a matrix scaled by size / scale draws it size units tall. The pixels are decoded by load
 * (RenderTask), at least targetWidth x targetHeight (the display width when unset).
 */
public class BitmapSource {

    public Uri uri;
    public float scale;
    public float baseSize;
    public int targetWidth;
    public int targetHeight;
    /**
     * volatile because RenderTask writes it off the UI thread while draw reads it.
     */
    public volatile Bitmap bitmap;

    public BitmapSource(Context context, Uri uri) {
        this.uri = uri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, options);
        // A failed bounds decode reports -1, clamped to 0 so isVisible is false.
        baseSize = Math.max(options.outWidth, 0);
        scale = Math.max(options.outHeight, 0);
    }

    /**
     * There is no uri, so load never decodes; the given bitmap is used at its full size.
     */
    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
        baseSize = bitmap.getWidth();
        scale = bitmap.getHeight();
    }

    public boolean isVisible() {
        return baseSize > 0 && scale > 0;
    }

    public synchronized void load(Context context) {
        // Together with synchronized, this check keeps two callers from decoding the same image
        // twice.
        if (bitmap != null || uri == null || !isVisible()) return;
        int w = targetWidth > 0 ? targetWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
        // An unset target height sets no limit, so only the width decides the sample size.
        int h = targetHeight > 0 ? targetHeight : 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image still reaches the target: width 4000 and
        // target 1080 stop at 2, decoding 2000 pixels wide.
        while (baseSize / (options.inSampleSize * 2) >= w && scale / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        bitmap = decode(context, options);
    }

    private Bitmap decode(Context context, BitmapFactory.Options options) {
        // A stream that cannot be opened gives null, so load leaves bitmap null.
        InputStream in = new UriStreamOpener(uri).openStream(context);
        if (in == null) return null;
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * matrix maps the image's own pixels to the canvas. Not yet loaded, it draws nothing, except
     * for an export render (flags 2), which loads it first.
     */
    public void draw(Canvas canvas, Matrix matrix, Paint paint, int flags, Context context) {
        if (bitmap == null && (flags & 2) != 0) load(context);
        // Read once so that a load finishing meanwhile cannot change the bitmap between the check
        // and the draw.
        Bitmap bmp = bitmap;
        if (bmp == null) return;
        Matrix m = new Matrix();
        // Scales decoded pixels back to image pixels: a 2000-wide decode of a 4000-wide image is
        // scaled by 2 before matrix applies.
        m.postScale(baseSize / bmp.getWidth(), scale / bmp.getHeight());
        m.postConcat(matrix);
        canvas.drawBitmap(bmp, m, paint);
    }
}
