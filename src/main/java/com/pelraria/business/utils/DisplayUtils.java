package com.pelraria.business.utils;

import android.graphics.drawable.Drawable;

import com.pelraria.business.AppContext;

public class DisplayUtils {
    public static int getDimensionPixelSize(int dimenId) {
        return AppContext.getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /** A drawable resource drawn at the given size (for spans and compound drawables). */
    public static Drawable getDrawable(int resId, int width, int height) {
        Drawable drawable = AppContext.getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public static Drawable getScaledDrawable(int resId, int width, int height) {
        return getDrawable(resId, width, height);
    }
}
