package com.pelraria.lib.common.utils;

import android.content.Context;

public class DimenUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
