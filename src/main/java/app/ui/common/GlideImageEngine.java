/*
 * Implements the picture selector's ImageEngine on top of Glide. Every loading method first calls
 * assertValidRequest and silently does nothing if the context is a finishing or destroyed
 * activity. Previews decode to a Bitmap, and its size decides whether the zoomable
 * SubsamplingScaleImageView or the plain ImageView shows it. Grid thumbnails and folder covers are
 * small, center-cropped requests with a placeholder, and folder covers are also drawn with rounded
 * corners.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalreno.paint.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.Objects;

public class GlideImageEngine implements ImageEngine {
    public static GlideImageEngine instance;

    /**
     * A request for a finishing or destroyed activity is not started.
     */
    public static boolean assertValidRequest(Context context) {
        // Only an Activity can be finishing or destroyed, so any other context, such as an
        // application context, always passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        // No size, placeholder or callback is given, so Glide sizes the request from the ImageView
        // itself.
        Glide.with(context).asDrawable().load(url).into(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView subsamplingScaleImageView, OnImageCompleteCallback onImageCompleteCallback) {
        if (!assertValidRequest(context)) {
            return;
        }
        // A Bitmap, not a Drawable, is needed here: its width and height drive the long-image
        // test, and ImageSource.cachedBitmap takes it directly.
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
        // A CustomTarget built with no size arguments asks Glide for the image at its original
        // size, so the preview is not scaled down to a view.
        request.into(new CustomTarget<Bitmap>() {
            // Left empty: when Glide clears this request, neither view is reset.
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onLoadStarted(Drawable drawable) {
                // The callback may be null. This override shows the loading indicator, while
                // onLoadFailed and onResourceReady hide it.
                if (onImageCompleteCallback != null) {
                    onImageCompleteCallback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                if (onImageCompleteCallback != null) {
                    onImageCompleteCallback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (onImageCompleteCallback != null) {
                    onImageCompleteCallback.onHideLoading();
                }
                // The choice rests only on the decoded bitmap's width and height, as judged by
                // MediaUtils.isLongImg.
                boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                // Exactly one of the two views stays visible.
                subsamplingScaleImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                // The zoom settings come before setImage. The return skips setImageBitmap, because
                // imageView is GONE in this branch.
                if (isLongImg) {
                    subsamplingScaleImageView.setQuickScaleEnabled(true);
                    subsamplingScaleImageView.setZoomEnabled(true);
                    subsamplingScaleImageView.setDoubleTapZoomDuration(100);
                    subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    subsamplingScaleImageView.setDoubleTapZoomDpi(2);
                    subsamplingScaleImageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0.0f, new PointF(0.0f, 0.0f), SubsamplingScaleImageView.ORIENTATION_0));
                    return;
                }
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        // The 200 by 200 pixel override keeps each grid cell to a small decode rather than the
        // full-size image.
        RequestBuilder<Drawable> options = Glide.with(context).asDrawable().load(url).override(200, 200);
        // The builder is never null here, so this check passes without effect.
        Objects.requireNonNull(options);
        options.centerCrop()
                .placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        // The 180 by 180 override combined with sizeMultiplier(0.5f) below makes Glide load about
        // 90 by 90 pixels for each folder cover.
        RequestBuilder<Bitmap> options = Glide.with(context).asBitmap().load(url).override(180, 180);
        Objects.requireNonNull(options);
        RequestBuilder<Bitmap> request = options.centerCrop().sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder);
        // Overriding setResource lets the decoded bitmap be wrapped in a rounded drawable instead
        // of being set on the view as it is.
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // The context's resources give the drawable the screen density, so the bitmap is
                // not drawn at the wrong scale.
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                // Round the corners with an 8px radius
                roundedDrawable.setCornerRadius(8.0f);
                imageView.setImageDrawable(roundedDrawable);
            }
        });
    }
}
