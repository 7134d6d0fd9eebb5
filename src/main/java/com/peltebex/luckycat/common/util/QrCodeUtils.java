/*
 * Renders text as a square QR code Bitmap with ZXing and can decorate it. The four convenience
 * methods delegate to createStyledQrCode with UTF-8, error correction H and margin 4, and vary
 * only the colors, a background image for the dark modules, or a logo. createStyledQrCode encodes
 * a BitMatrix, paints it pixel by pixel into an ARGB_8888 bitmap, and then passes it to
 * overlayCenteredBitmap when a logo is given. drawBottomBitmap separately stamps an image near the
 * bottom of an existing bitmap.
 */
package com.peltebex.luckycat.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    @Nullable
    public static Bitmap createQrCode(@Nullable String str, int widthAndHeight) {
        return createStyledQrCode(str, widthAndHeight, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, null, 0);
    }

    @Nullable
    public static Bitmap createColoredQrCode(@Nullable String str, int widthAndHeight,
                                             @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        return createStyledQrCode(str, widthAndHeight, "UTF-8", "H", "4", foregroundColor, backgroundColor, null, null, 0);
    }

    @Nullable
    public static Bitmap createQrCodeWithLogo(String url, int widthAndHeight, @Nullable Bitmap logoBitmap, float logoPercent) {
        return createStyledQrCode(url, widthAndHeight, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logoBitmap, logoPercent);
    }

    @Nullable
    public static Bitmap createQrCodeWithBackground(String url, int widthAndHeight, Bitmap bitmapBackground) {
        return createStyledQrCode(url, widthAndHeight, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, bitmapBackground, null, 0);
    }

    @Nullable
    public static Bitmap createStyledQrCode(@Nullable String str, int widthAndHeight, @Nullable String character_set,
                                            @Nullable String error_correction, @Nullable String margin,
                                            @ColorInt int color_black, @ColorInt int color_white,
                                            @Nullable Bitmap bitmapBackgound,
                                            @Nullable Bitmap bitmapLogo, float logoPercent) {
        // Empty text or a size of zero or less returns null before any encoding.
        if (TextUtils.isEmpty(str)) return null;
        if (widthAndHeight <= 0) return null;
        Bitmap bitmap = null;
        try {
            // A hint is added only when its argument is non-empty, so null arguments leave ZXing's
            // defaults in place.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set))
                hst.put(EncodeHintType.CHARACTER_SET, character_set); //设置字符编码
            if (!TextUtils.isEmpty(error_correction))
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction); //设置容错等级H为最高
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);//设置空白边距的宽度
            QRCodeWriter matrixWriter = new QRCodeWriter();
            // A WriterException from encoding goes to the catch below, and the method then returns
            // null.
            BitMatrix matrix = matrixWriter.encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);

            if (bitmapBackgound != null) {
                // Scaling to the code's size keeps getPixel(x, y) below inside the image for every
                // pixel.
                bitmapBackgound = Bitmap.createScaledBitmap(bitmapBackgound, widthAndHeight, widthAndHeight, false);
            }
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // Dark modules take the background image's pixel, or color_black when there is
                    // no image; light modules always take color_white. The index y *
                    // widthAndHeight + x is row-major, which matches the setPixels stride.
                    if (matrix.get(x, y)) {
                        if (bitmapBackgound != null)
                            pixels[y * widthAndHeight + x] = bitmapBackgound.getPixel(x, y);
                        else
                            pixels[y * widthAndHeight + x] = color_black;
                    } else pixels[y * widthAndHeight + x] = color_white;
                }
            }
            bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            if (bitmapLogo != null) {
                bitmap = overlayCenteredBitmap(bitmap, bitmapLogo, logoPercent);
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws the overlay centred on a copy of the background, with width and height scaled
     * separately so each spans logoPercent of the side; a percent outside 0 to 1 becomes 0.2. For
     * example, a 400 px code and a 100 px logo at 0.2 give a scale of 0.8. The logo is drawn at
     * 150,150 and scaled about 200,200, so it ends up 80 px wide, from 160 to 240.
     */
    @Nullable
    private static Bitmap overlayCenteredBitmap(@Nullable Bitmap bitmapBackground, @Nullable Bitmap overlay, float logoPercent) {
        if (bitmapBackground == null) return null;
        if (overlay == null) return bitmapBackground;
        if (logoPercent < 0 || logoPercent > 1) logoPercent = 0.2F;
        int background_width = bitmapBackground.getWidth();
        int background_height = bitmapBackground.getHeight();
        int overlay_width = overlay.getWidth();
        int overlay_height = overlay.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(background_width, background_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmapBackground, 0, 0, null);
        float scaleWidth = background_width * logoPercent / overlay_width;// 缩放目标位图
        float scaleHeight = background_height * logoPercent / overlay_height;
        canvas.scale(scaleWidth, scaleHeight, background_width / 2, background_height / 2);
        canvas.drawBitmap(overlay, background_width / 2 - overlay_width / 2, background_height / 2 - overlay_height / 2, null);
        return bitmap;
    }


    /**
     * 绘制 bottom_bitmap 到一张图
     *
     * @param bitmap        原始 bitmap
     * @param bottom_bitmap 底部bitmap
     * @return 结果 bitmap
     */
    public static Bitmap drawBottomBitmap(Bitmap bitmap, Bitmap bottom_bitmap) {
        if (bitmap == null) return null;
        int background_width = bitmap.getWidth();
        int background_height = bitmap.getHeight();
        int overlay_width = bottom_bitmap.getWidth();
        int overlay_height = bottom_bitmap.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(background_width, background_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Centres bottom_bitmap horizontally and sets its top 1.5 of its heights above the bottom
        // edge, which leaves a gap of half its height. For example, a 500 px bitmap and a 40 px
        // overlay give a top of 440 and a 20 px gap.
        canvas.drawBitmap(bottom_bitmap, (background_width - overlay_width) / 2, (float) (background_height - overlay_height * 1.5), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return resultBitmap;
    }
}
