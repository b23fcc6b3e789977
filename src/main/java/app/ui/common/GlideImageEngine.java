package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalreno.paint.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.Objects;

/**
 * Every load method returns without starting a request when the context check fails.
 */
public class GlideImageEngine implements ImageEngine {
    public static GlideImageEngine instance;
    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadImage(Context context, String str, ImageView imageView) {
        if (!b.e.a.a.a_2.a(context)) {
            return;
        }
        b.d.a.b_2.e(context).g().A(str).z(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadImage(Context context, String str, ImageView imageView, SubsamplingScaleImageView subsamplingScaleImageView, OnImageCompleteCallback onImageCompleteCallback) {
        if (!b.e.a.a.a_2.a(context)) {
            return;
        }
        b.d.a.h request = b.d.a.b_2.e(context).e().A(str);
        request.y(new b.d.a.q.k.c_2() {
            @Override
            public void i(Drawable drawable) {
            }

            @Override
            public void f(Drawable drawable) {
                // The callback may be null. This override shows the loading indicator, while c and
                // b hide it.
                if (onImageCompleteCallback != null) {
                    onImageCompleteCallback.onShowLoading();
                }
            }

            @Override
            public void c(Drawable drawable) {
                if (onImageCompleteCallback != null) {
                    onImageCompleteCallback.onHideLoading();
                }
            }

            @Override
            public void b(Object obj, b.d.a.q.l.b_2 transition) {
                Bitmap bitmap = (Bitmap) obj;
                if (onImageCompleteCallback != null) {
                    onImageCompleteCallback.onHideLoading();
                }
                // Whether the image is long is decided from the decoded bitmap's size, so the
                // choice is made only after loading.
                boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                // Exactly one of the two views stays visible: 0 is VISIBLE and 8 is GONE.
                subsamplingScaleImageView.setVisibility(isLongImg ? 0 : 8);
                imageView.setVisibility(isLongImg ? 8 : 0);
                // Long images go to the subsampling view with zoom enabled, and other images go
                // straight to imageView.
                if (isLongImg) {
                    subsamplingScaleImageView.setQuickScaleEnabled(true);
                    subsamplingScaleImageView.setZoomEnabled(true);
                    subsamplingScaleImageView.setDoubleTapZoomDuration(100);
                    subsamplingScaleImageView.setMinimumScaleType(2);
                    subsamplingScaleImageView.setDoubleTapZoomDpi(2);
                    // Initial view state is scale 0, center at the origin and orientation 0.
                    subsamplingScaleImageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0.0f, new PointF(0.0f, 0.0f), 0));
                    return;
                }
                imageView.setImageBitmap(bitmap);
            }
        }, null, request, b.d.a.s.e_2.a);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadGridImage(Context context, String str, ImageView imageView) {
        if (!b.e.a.a.a_2.a(context)) {
            return;
        }
        b.d.a.q.a_2 options = (b.d.a.h) b.d.a.b_2.e(context).g().A(str).g(200, 200);
        Objects.requireNonNull(options);
        ((b.d.a.h) ((b.d.a.h) options.p(b.d.a.m.r.c.l.c, new b.d.a.m.r.c.i()))
                .h(R.drawable.picture_image_placeholder)).z(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadFolderImage(Context context, String str, ImageView imageView) {
        if (!b.e.a.a.a_2.a(context)) {
            return;
        }
        // Folder covers pass 180 to the sizing call where the grid passes 200.
        b.d.a.q.a_2 options = (b.d.a.h) b.d.a.b_2.e(context).e().A(str).g(180, 180);
        Objects.requireNonNull(options);
        b.d.a.h request = (b.d.a.h) ((b.d.a.h) ((b.d.a.h) options.p(b.d.a.m.r.c.l.c, new b.d.a.m.r.c.i())).m(0.5f))
                .h(R.drawable.picture_image_placeholder);
        request.y(new b.d.a.q.k.b_2(imageView) {
            @Override
            public void e(Bitmap bitmap) {
                a.j.d.m.a_2 roundedDrawable = new a.j.d.m.a_2(context.getResources(), bitmap);
                // Round the corners with an 8px radius
                if (roundedDrawable.g != 8.0f) {
                    roundedDrawable.d.setShader(roundedDrawable.e);
                    roundedDrawable.g = 8.0f;
                    roundedDrawable.invalidateSelf();
                }
                // The rounded drawable is set even when its radius was already 8.
                imageView.setImageDrawable(roundedDrawable);
            }
        }, null, request, b.d.a.s.e_2.a);
    }
}
