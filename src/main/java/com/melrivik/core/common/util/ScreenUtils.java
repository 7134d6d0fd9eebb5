/*
 * Reads screen, status bar, notch and navigation bar dimensions from system resources and the
 * display, and changes a window's system UI and fullscreen flags. Real screen sizes are cached per
 * orientation in screenSizeCache, which getScreenWidth and getScreenHeight share. The long-screen
 * check is cached in notchChecked and longScreen. None of these caches is ever cleared. Heights
 * read from resources are 0 when the platform does not define the dimension and are doubled when
 * isFlymeOs4 is true.
 */
package com.melrivik.core.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.NullUtils;

import java.lang.reflect.Method;

/**
 * <p/>
 * 描述 : 屏幕工具类 提供与屏幕相关的一些方法
 */
public class ScreenUtils {
    /**
     * Slots of screenSizeCache; every orientation other than portrait uses the landscape slot.
     */
    private static final int INDEX_PORTRAIT = 0;
    private static final int INDEX_LANDSCAPE = 1;
    /**
     * Set together on the first isLongScreen call with a non-null context; volatile makes the
     * cached answer visible across threads.
     */
    private static volatile boolean notchChecked = false;
    private static volatile boolean longScreen = false;

    /**
     * Each slot holds the Point from getRealSize, so width and height for one orientation come
     * from the same measurement.
     */
    private static volatile Point[] screenSizeCache = new Point[2];

    /**
     * 获得刘海高度
     */
    public static int getNotchHeight(Context mContext) {
        // Looks the dimension up by name in the framework package; an id of 0 means the platform
        // does not define it, and the result stays 0.
        int resourceId = mContext.getResources().getIdentifier("notch_height", "dimen", "android");
        int h = 0;
        if (resourceId > 0) {
            //获取notch_height的值
            h = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        // On that OS version the resource value is doubled, so 40 becomes 80.
        if (isFlymeOs4()) {
            return 2 * h;
        }
        return h;
    }

    public static int getNotchWidth(Context mContext) {
        int resourceId = mContext.getResources().getIdentifier("notch_width", "dimen", "android");
        int h = 0;
        if (resourceId > 0) {
            //获取notch_width的值
            h = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        if (isFlymeOs4()) {
            return 2 * h;
        }
        return h;
    }


    /**
     * 根据各版本安卓手机来获取statusBar的高度
     */
    public static int getStatusBarHeight(Context mContext) {

        int result = 0;
        // Same lookup-and-double pattern as the notch methods, applied to "status_bar_height".
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        if (isFlymeOs4()) {
            return 2 * result;
        }
        return result;

    }

    /**
     * @return true is Flyme OS 4. other is false.
     */
    public static boolean isFlymeOs4() {
        boolean result;
        String os = Build.VERSION.RELEASE;
        // Only release "4.4.4" can qualify. The incremental build string is checked when present,
        // otherwise the display string, each for its own spelling of the OS 4 marker.
        if ("4.4.4".equals(os)) {
            String strIncr = Build.VERSION.INCREMENTAL;
            String strDisplay = Build.DISPLAY;
            if (!TextUtils.isEmpty(strIncr)) {
                result = strIncr.contains("Flyme_OS_4");
            } else {
                result = strDisplay.contains("Flyme OS 4");
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 获得虚拟按键的高度
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        // Returns 0 below Lollipop, when the dimension is undefined, or when hasNavigationBar
        // reports no bar, so a device that hides its keys gets 0 even though the dimension exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0 && hasNavigationBar(context)) {
                navigationBarHeight = rs.getDimensionPixelSize(id);
            }
        }
        return navigationBarHeight;
    }

    /**
     * 判断是否有虚拟导航键
     */
    private static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // The framework resource gives the default answer; a missing resource leaves it false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            //判断是否有NavigationBar
            hasNav = rs.getBoolean(id);

        }
        try {
            // SystemProperties is hidden, so get is called by reflection; the receiver argument is
            // ignored because get is static. "1" forces false, "0" forces true, and any other
            // value keeps the resource answer. A reflection failure is only printed.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            //判断是否隐藏了底部虚拟导航键
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasNav;
    }

    /**
     * 获取包含虚拟键的屏幕的高度，即物理屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        // Below API 17 getRealSize is unavailable, so the display-metrics height is returned
        // without caching.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDisplayHeight(context);
        }

        int index;
        if ((context != null
                ? context.getResources().getConfiguration().orientation :
                context.getResources().getConfiguration().orientation)
                == Configuration.ORIENTATION_PORTRAIT) {
            index = INDEX_PORTRAIT;
        } else {
            index = INDEX_LANDSCAPE;
        }

        // The first call in each orientation measures and caches the real size, and later calls
        // return it even if the display has changed. Example: a portrait 1080x2340 display gives
        // 2340 here and 1080 from getScreenWidth.
        if (screenSizeCache[index] == null) {
            WindowManager windowManager;
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(Context
                        .WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) context.getSystemService
                        (Context.WINDOW_SERVICE);
            }
            // A missing WindowManager falls back to display metrics without caching, so the next
            // call tries again.
            if (windowManager == null) {
                return getDisplayHeight(context);
            }

            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point size = new Point();
            defaultDisplay.getRealSize(size);

            screenSizeCache[index] = size;
        }
        return screenSizeCache[index].y;
    }

    /**
     * 获取包含虚拟键的屏幕的宽度，即物理屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Mirrors getScreenHeight and reads x from the same cached Point.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDisplayWidth(context);
        }

        int index;
        if ((context != null
                ? context.getResources().getConfiguration().orientation :
                context.getResources().getConfiguration().orientation)
                == Configuration.ORIENTATION_PORTRAIT) {
            index = INDEX_PORTRAIT;
        } else {
            index = INDEX_LANDSCAPE;
        }

        if (screenSizeCache[index] == null) {
            WindowManager windowManager;
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(Context
                        .WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) context.getSystemService
                        (Context.WINDOW_SERVICE);
            }
            if (windowManager == null) {
                return getDisplayWidth(context);
            }

            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point size = new Point();
            defaultDisplay.getRealSize(size);

            screenSizeCache[index] = size;
        }
        return screenSizeCache[index].x;
    }

    /**
     * Return the Height(exclude feature) of the current screen
     */
    public static int getDisplayHeight(Context context) {
        // A null context gives 0 instead of throwing.
        return (context != null) ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }

    /**
     * Return the Width(exclude feature) of the current screen
     */
    public static int getDisplayWidth(Context context) {
        return (context != null) ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    /**
     * 判断是否是全面屏
     */
    public static boolean isLongScreen(Context mContext) {
        // Computed only once: the first call with a non-null context fixes the answer. A null
        // context returns the current value, false at first, without marking it checked.
        if (!notchChecked && mContext != null) {
            notchChecked = true;
            longScreen = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//长边不小于短边1.97倍 认为是全面屏
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    float width, height;
                    // Sorting the real size into short and long sides makes the ratio independent
                    // of orientation. A 1080x2340 display gives 2340 / 1080 ≈ 2.17, a long screen,
                    // while 1080x1920 gives about 1.78, which is not.
                    if (point.x < point.y) {
                        width = point.x;
                        height = point.y;
                    } else {
                        width = point.y;
                        height = point.x;
                    }
                    if (height / width >= 1.97f) {
                        longScreen = true;
                    }
                }

            }
            return longScreen;
        } else {
            return longScreen;
        }
    }

    @TargetApi(11)
    public static void setImmersiveMode(Window window) {

        if (NullUtils.isNull(window)) {
            return;
        }
        // API 12 through 18 gets only the hide-navigation and fullscreen flags. API 19 and later
        // adds the layout flags and sticky immersive mode. API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = window.getDecorView();
            // The LAYOUT flags let content draw behind the hidden bars, and IMMERSIVE_STICKY keeps
            // the bars hidden again after the user swipes them in.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * hide navigation bar
     */
    @TargetApi(11)
    public static void setHideNavigationMode(Window window) {
        if (NullUtils.isNull(window)) {
            return;
        }
        // Same API split as setImmersiveMode, but only the navigation bar is hidden and the status
        // bar stays.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        // Does nothing for a null activity or for one that LifecycleUtils reports as invalid.
        if (activity == null || LifecycleUtils.isActivityInvalid(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (isFullScreen) {
            // The attributes are edited and passed back through setAttributes so the window
            // applies the fullscreen flag; FLAG_LAYOUT_NO_LIMITS then lets the window extend past
            // the screen decorations.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags = (lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // Reverses both steps, removing FLAG_FULLSCREEN from the attributes and clearing the
            // no-limits flag.
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attr);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


}
