package com.pelraria.business.common.toast;

import android.widget.Toast;

import com.pelraria.business.AppContext;

/** Short toasts on the app context. */
public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }
}
