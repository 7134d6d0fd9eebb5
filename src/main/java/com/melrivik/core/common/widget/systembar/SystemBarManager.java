package com.melrivik.core.common.widget.systembar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles an activity's status bar: colour, dark or light icons, content fitted below the bar, and whether the
 * window resizes for the keyboard. Settings take effect on {@link #init()}.
 */
public class SystemBarManager {
    private Activity activity;
    private boolean colorEnabled = true;
    private Integer color;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;

    private SystemBarManager(Activity activity) {
        this.activity = activity;
    }

    public static SystemBarManager with(Activity activity) {
        return new SystemBarManager(activity);
    }

    public SystemBarManager statusBarColorEnabled(boolean enabled) {
        colorEnabled = enabled;
        return this;
    }

    public SystemBarManager statusBarColor(int color) {
        this.color = color;
        return this;
    }

    public SystemBarManager statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public SystemBarManager fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public SystemBarManager keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (colorEnabled && color != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        activity = null;
    }
}
