package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * ImageSpan that centres its drawable on the middle of the font's ascent-to-descent band instead
 * of aligning it to the baseline or the line bottom.
 */
public class CenteredImageSpan extends ImageSpan {

    /**
     * A constant passed to the constructor indicating that no dimensions are
     * provided
     */
    private static final int NO_VALUE = -1;

    /**
     * Cached drawable. It should always be accessed via getCachedDrawable
     */
    private WeakReference<Drawable> cachedDrawable;

    /**
     * Constructor for {@link CenteredImageSpan}
     *
     * @param context
     * @param drawableResId         Application resources, must own the resource
     * @param verticalAlignmentMode The vertical {@link ImageSpan} alignment mode used when
     *                              drawing the {@link ImageSpan}
     */
    public CenteredImageSpan(Context context, int drawableResId,
                             int verticalAlignmentMode) {
        // NO_VALUE is not a positive scale, so the intrinsic size is used as the bounds.
        super(loadScaledDrawable(context, drawableResId, NO_VALUE),
                verticalAlignmentMode);
    }

    /**
     * Constructor for {@link CenteredImageSpan}. The height and width
     * dimensions are considered scaling values, as in the scale at which the
     * drawable is displayed, not the physical dimensions of the drawable.
     *
     * @param context
     * @param drawableResId         Application resources, must own the resource
     * @param verticalAlignmentMode The vertical {@link ImageSpan} alignment mode used when
     *                              drawing the {@link ImageSpan}
     * @param scale                 the scale ratio applied to the image, if not positive, no scaling
     *                              applied
     */
    public CenteredImageSpan(Context context, int drawableResId,
                             int verticalAlignmentMode, float scale) {
        super(loadScaledDrawable(context, drawableResId, scale),
                verticalAlignmentMode);
    }

    /**
     * Constructor for {@link CenteredImageSpan}. The height and width
     * dimensions are considered physical dimensions for the drawable.
     *
     * @param context
     * @param drawableResId         Application resources, must own the resource
     * @param verticalAlignmentMode The vertical {@link ImageSpan} alignment mode used when
     *                              drawing the {@link ImageSpan}
     * @param width                 the physical width of the image to use
     * @param height                the physical height of the image to use
     */
    public CenteredImageSpan(Context context, int drawableResId,
                             int verticalAlignmentMode, int width, int height) {
        super(loadSizedDrawable(context, drawableResId, width, height),
                verticalAlignmentMode);
    }

    /**
     * Gets the Drawable resource, and if both height and width are positive,
     * sets them as the physical pixel dimensions
     *
     * @param context
     * @param drawableResId Drawable resource id, must be owned by given Resource
     * @param width         desired width for the drawable
     * @param height        desired height for the drawable
     */
    public static Drawable loadSizedDrawable(Context context,
                                             int drawableResId, int width, int height) {
        // The bounds drive both the width reported by getSize and the vertical offset in draw.
        // When width or height is not positive, the bounds are left as the resource supplied them.
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        if (width > 0 && height > 0) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    /**
     * Gets the Drawable resource, and if scale is positive,
     * scales its intrinsic dimensions by it
     *
     * @param context
     * @param drawableResId Drawable resource id, must be owned by given Resource
     * @param scale
     */
    public static Drawable loadScaledDrawable(Context context,
                                              int drawableResId, float scale) {
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (scale > 0.0f) {
            // The cast truncates: a 25px intrinsic width at scale 1.5 gives 37.
            int newWidth = (int) (width * scale);
            int newHeight = (int) (height * scale);
            drawable.setBounds(0, 0, newWidth, newHeight);
        } else {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Reports the drawable's right edge as the advance width. When fm is given, the line is
        // widened so the drawable fits centred on the font. With ascent -20 and descent 6,
        // fontHeight is 26 and centerY is -7, so a 40px drawable sets ascent and top to -27 and
        // descent and bottom to 13.
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // Places the drawable's middle on the font's centre. With y 100, descent 6, fontHeight 26
        // and a 40px drawable, transY is 100 + 6 - 13 - 20 = 73. The middle then falls at 93, the
        // same -7 offset from the baseline as centerY in getSize.
        float transY = y + fmPaint.descent - fontHeight/2
                - (drawable.getBounds().bottom - drawable.getBounds().top)/2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * The drawable is held only weakly; once it has been collected, getDrawable is called again
     * and its result re-cached.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }
        return d;
    }
}
