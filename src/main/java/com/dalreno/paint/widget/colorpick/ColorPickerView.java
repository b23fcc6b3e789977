/*
 * Holds the colour as HSV plus alpha and maps it both ways. onDraw places the trackers from hue,
 * sat, val and alpha, and onTouchEvent turns a touch position back into them with the same
 * formulas. onSizeChanged lays out the panel rectangles that both methods read. A drag stays on
 * the panel where it began, and every handled event notifies the listener.
 */
package com.dalreno.paint.widget.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a saturation/value square, a hue strip on its right and, when visible, an alpha
 * strip below it. Reports the ARGB colour to the listener while the user drags on any of them.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Pixel sizes, set from dp in the constructor or passed as pixels to the setters.
     */
    private int PANEL_SPACING;
    private int HUE_PANEL_WIDTH;
    private int ALPHA_PANEL_WIDTH;
    private boolean alphaSliderVisible = true;
    private OnColorChangedListener listener;

    /**
     * hue is in degrees 0..360, sat and val 0..1, alpha 0..255; the start values give opaque
     * white.
     */
    private float hue = 0f;
    private float sat = 0f;
    private float val = 1f;
    private int alpha = 0xff;

    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    /** The panel the current drag started in: 0 none, 1 sat/val, 2 hue, 3 alpha. */
    private int dragPanel;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 these become 20, 60 and 40 px.
        PANEL_SPACING = (int) (10 * density);
        HUE_PANEL_WIDTH = (int) (30 * density);
        ALPHA_PANEL_WIDTH = (int) (20 * density);
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2 * density);
    }

    public void setPanelSpacing(int spacing) {
        PANEL_SPACING = spacing;
        requestLayout();
    }

    public void setHUE_PANEL_WIDTH(int width) {
        HUE_PANEL_WIDTH = width;
        requestLayout();
    }

    public void setALPHA_PANEL_WIDTH(int width) {
        ALPHA_PANEL_WIDTH = width;
        requestLayout();
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        if (!visible) {
            // A hidden slider leaves no way to change alpha, so hiding it makes the colour opaque.
            alpha = 0xff;
        }
        requestLayout();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        // Example: hue 0, sat 1, val 1 and alpha 255 give opaque red, 0xFFFF0000.
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    private int alphaExtra() {
        return alphaSliderVisible ? PANEL_SPACING + ALPHA_PANEL_WIDTH : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sat/val panel is square: the width decides the height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example without padding: width 400, spacing 20, hue strip 60 and alpha extra 20+40 give
        // a height of 380, so the sat/val panel is 320 by 320 and the alpha strip sits below it.
        int height = width - PANEL_SPACING - HUE_PANEL_WIDTH + alphaExtra();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Only an EXACTLY or AT_MOST limit can shrink the height, and the panel is then no
            // longer square.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        // With the alpha strip hidden, a width narrower than spacing plus hue strip gives a
        // negative height, which is clamped to 0.
        setMeasuredDimension(width, Math.max(height, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        float panelBottom = bottom - alphaExtra();
        satValRect.set(left, top, right - PANEL_SPACING - HUE_PANEL_WIDTH, panelBottom);
        hueRect.set(right - HUE_PANEL_WIDTH, top, right, panelBottom);
        // The alpha strip spans the full padded width under both upper panels; with the slider
        // hidden it is still set but neither drawn nor hit-tested.
        alphaRect.set(left, bottom - ALPHA_PANEL_WIDTH, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until layout gives the sat/val panel an area.
        if (satValRect.width() <= 0 || satValRect.height() <= 0) {
            return;
        }
        int pureHue = Color.HSVToColor(new float[]{hue, 1f, 1f});
        // Saturation left to right, then value top to bottom.
        paint.setShader(new LinearGradient(satValRect.left, 0, satValRect.right, 0, Color.WHITE, pureHue, Shader.TileMode.CLAMP));
        canvas.drawRect(satValRect, paint);
        // This second layer goes over the first: transparent at the top keeps value 1, and black
        // at the bottom makes value 0.
        paint.setShader(new LinearGradient(0, satValRect.top, 0, satValRect.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(satValRect, paint);

        // Seven stops run from 360 down to 0 degrees in 60-degree steps; both ends are red, so the
        // strip runs from red at the top to red at the bottom.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);

        trackerPaint.setColor(val > 0.5f && sat < 0.5f ? Color.BLACK : Color.WHITE);
        float x = satValRect.left + sat * satValRect.width();
        float y = satValRect.top + (1f - val) * satValRect.height();
        // The radius is four stroke widths, which is 16 px at density 2.
        canvas.drawCircle(x, y, trackerPaint.getStrokeWidth() * 4, trackerPaint);
        trackerPaint.setColor(Color.DKGRAY);
        // Same mapping as the touch code: hue 360 at the top and 0 at the bottom, so hue 180 sits
        // halfway.
        float hy = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hy - 2, hueRect.right, hy + 2, trackerPaint);

        if (alphaSliderVisible) {
            int opaque = Color.HSVToColor(new float[]{hue, sat, val});
            paint.setShader(null);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(alphaRect, paint);
            // The same RGB runs from alpha 0 on the left to fully opaque on the right, over the
            // grey base.
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            float ax = alphaRect.left + alpha / 255f * alphaRect.width();
            canvas.drawRect(ax - 2, alphaRect.top, ax + 2, alphaRect.bottom, trackerPaint);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (satValRect.contains(x, y)) {
                    dragPanel = 1;
                } else if (hueRect.contains(x, y)) {
                    dragPanel = 2;
                } else if (alphaSliderVisible && alphaRect.contains(x, y)) {
                    dragPanel = 3;
                } else {
                    dragPanel = 0;
                    // Declining the down event means no further events of this gesture come to the
                    // view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPanel == 0) {
                    return false;
                }
                break;
            default:
                // getAction() keeps pointer index bits, so second-finger events land here and are
                // swallowed during a drag without changing the colour.
                return dragPanel != 0;
        }
        if (dragPanel == 1) {
            // Positions are clamped to the panel, so dragging past an edge holds the extreme
            // value.
            sat = fraction(x, satValRect.left, satValRect.width());
            val = 1f - fraction(y, satValRect.top, satValRect.height());
        } else if (dragPanel == 2) {
            // Example: a touch a quarter of the way down the strip gives 360 - 0.25 x 360 = 270
            // degrees.
            hue = 360f - fraction(y, hueRect.top, hueRect.height()) * 360f;
        } else if (dragPanel == 3) {
            // Example: touching the middle of the strip gives round(0.5 x 255) = 128.
            alpha = Math.round(fraction(x, alphaRect.left, alphaRect.width()) * 255f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The reset comes after the final position is applied, so the up event still updates
            // the colour.
            dragPanel = 0;
        }
        invalidate();
        if (listener != null) {
            // Called on down, on every move and on up, not only when the colour actually changes.
            listener.onColorChanged(getColor());
        }
        return true;
    }

    private static float fraction(float v, float start, float length) {
        if (length <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (v - start) / length));
    }
}
