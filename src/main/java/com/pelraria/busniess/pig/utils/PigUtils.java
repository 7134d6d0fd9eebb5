package com.pelraria.busniess.pig.utils;

import android.content.Context;

import java.util.List;

public class PigUtils {
    public static int px2sp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
