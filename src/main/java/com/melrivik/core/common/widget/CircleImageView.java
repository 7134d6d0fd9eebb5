/*
 * Draws its image as a circle, with an optional ring border, by filling a circle with a bitmap
 * shader. Each image setter converts the drawable to a bitmap and calls setup. setup builds the
 * shader and paints, derives the image and border radii from the view size and border width, and
 * fits the bitmap through updateShaderMatrix. onSizeChanged reruns setup because the radii depend
 * on size. setup calls made during the superclass constructor are deferred through isReady and
 * isSetupPending and replayed once the attributes are read. The scale type is fixed at
 * CENTER_CROP.
 */
package com.melrivik.core.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.R;

public class CircleImageView extends ImageView {

    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Used as the width and height of the one-pixel bitmap created for a ColorDrawable.
     */
    private static final int DEFAULT_BORDER_FLAG = 1;
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();

    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private final Matrix shaderMatrix = new Matrix();

    private Bitmap bitmap;
    private BitmapShader shader;

    private int bitmapHeight;
    private int bitmapWidth;

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;

    private float imageRadius;
    private float borderRadius;

    /**
     * Stays false while the superclass constructor runs; that constructor may set a drawable
     * before the border attributes are loaded.
     */
    private boolean isReady;
    private boolean isSetupPending;

    /**
     * Reads no attributes, so the view is ready at once and keeps the default border.
     */
    public CircleImageView(Context context) {
        super(context);
        isReady = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(DEFAULT_SCALE_TYPE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = typedArray.getColor(R.styleable.CircleImageView_civ_border_color, DEFAULT_BORDER_COLOR);

        typedArray.recycle();

        // From here setup may run; a setup requested earlier is replayed once, with the loaded
        // border values.
        isReady = true;

        if (isSetupPending) {
            setup();
            isSetupPending = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, matching the cropping done in updateShaderMatrix.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other type is logged and replaced, so the view's scale mode cannot change.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            Logger.log(String.format("ScaleType %s not supported.", scaleType));
            scaleType = DEFAULT_SCALE_TYPE;
        }
        super.setScaleType(scaleType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable.
        if (getDrawable() == null) {
            return;
        }
        //绘制圆形图片
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);

        // A zero border skips the ring. The stroke is centred on borderRadius, so for a 100 px
        // square with a 4 px border it spans radii 46 to 50 and meets the image circle of radius
        // 46.
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and shader offset depend on getWidth and getHeight, so they must be recomputed
        // whenever the size changes.
        setup();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // A color change only needs a repaint, so the paint is updated directly and setup is not
        // rerun.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        // A width change affects both radii and the shader offset, so the full setup runs again.
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // setup returns early while the bitmap is null, so each image setter stores the bitmap
        // first.
        bitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = createBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable the superclass resolved from the resource id.
        bitmap = createBitmapFromDrawable(getDrawable());
        setup();
    }

    private Bitmap createBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used directly.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;

            // A ColorDrawable has no intrinsic size, so it is rendered into a 1×1 bitmap that the
            // shader matrix then scales up.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(DEFAULT_BORDER_FLAG, DEFAULT_BORDER_FLAG, BITMAP_CONFIG);
            } else {
                // Drawables without an intrinsic size report -1, and createBitmap then throws
                // IllegalArgumentException, which returns null below.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void setup() {
        // Before the constructor finishes, only the request is remembered.
        if (!isReady) {
            isSetupPending = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        // CLAMP repeats edge pixels outside the bitmap, but the matrix scales the bitmap to cover
        // the whole image area.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // Example: a 100×80 view with a 4 px border gives borderRadius min(38, 48) = 38, an image
        // area of 92×72 and imageRadius 36, both centred at (50, 40).
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);

        imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        imageRadius = Math.min(imageBounds.height() / 2.0f, imageBounds.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A bitmap relatively wider than the area is
        // scaled to the area's height and centred horizontally; otherwise it is scaled to the
        // width and centred vertically. Example: a 200×100 bitmap in 92×72 gives 14400 > 9200,
        // scale 0.72, scaled width 144 and dx -26.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = imageBounds.width() / bitmapWidth;
            dx = 0;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating, then shifted by the border width so
        // the bitmap lines up with imageBounds; the example above translates by (-21, 4).
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        // Setting the matrix on the shader is what places the bitmap inside the drawn circle, so
        // this must run after setup creates the shader.
        shader.setLocalMatrix(shaderMatrix);
    }
}
