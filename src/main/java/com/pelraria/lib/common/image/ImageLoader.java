package com.pelraria.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Loads images (URLs, resources, bytes) into ImageViews through Glide. */
public class ImageLoader {
    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).into(view);
    }

    public static void load(Context context, ImageView view, byte[] bytes) {
        Glide.with(context).load(bytes).into(view);
    }

    public static void load(Context context, ImageView view, String url, int placeholder) {
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        request.placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    public static void loadImage(Context context, ImageView view, int resId) {
        load(context, view, resId);
    }

    public static void loadImage(Context context, ImageView view, int resId, int tintColor) {
        load(context, view, resId);
        view.setColorFilter(tintColor);
    }

    public static void loadImageRes(Context context, ImageView view, int resId) {
        load(context, view, resId);
    }

    public static void loadWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    public static void loadTintedImage(Context context, ImageView view, String url, int tintColor) {
        load(context, view, url);
        view.setColorFilter(tintColor);
    }

    public static void loadRoundImage(Context context, ImageView view, String url, final int radiusPx, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new BitmapTransformation(context) {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radiusPx, radiusPx, paint);
                        return out;
                    }

                    @Override
                    public String getId() {
                        return "round" + radiusPx;
                    }
                }).into(view);
    }
}
