package com.peltebex.luckycat.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image (a URL or a resource id) into an ImageView through Glide. */
public class ImageLoader {
    public static void load(Context context, ImageView view, Object model) {
        if (context != null && view != null) {
            Glide.with(context).load(model).into(view);
        }
    }

    public static void load(Context context, ImageView view, String url, int placeholder) {
        loadWithPlaceholder(context, view, url, placeholder);
    }

    public static void loadWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        if (context != null && view != null) {
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
        }
    }
}
