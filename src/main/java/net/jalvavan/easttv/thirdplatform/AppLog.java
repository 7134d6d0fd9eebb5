package net.jalvavan.easttv.thirdplatform;

import android.util.Log;

/**
 * 日志输出，log/d 仅在调试模式下输出（{@link PlatformConfig#setDebug(boolean)}）
 */
public class AppLog {

    private static final String TAG = "ThirdPlatform";

    static boolean debug;

    public static void log(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
