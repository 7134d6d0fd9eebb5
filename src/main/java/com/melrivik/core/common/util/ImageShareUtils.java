/*
 * Captures a View into a bitmap, writes it to a temporary JPEG in the cache directory through
 * BitmapUtils, and reports the saved path or an error to a Callback2. saveViewAsImage forces the
 * view to a chosen size and draws it into a new RGB_565 bitmap. saveViewDrawingCache reuses the
 * view's current drawing cache instead. Both name the file with TEMP_IMAGE_PREFIX and JPG_SUFFIX,
 * post the result to a handler on the main looper, and recycle the bitmap after the callback runs.
 * deleteTempImage and clearTempImages remove only files whose names carry those prefixes and that
 * suffix. The public entry points are static synchronized, so they share the class lock.
 */
package com.melrivik.core.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import com.gx.easttv.core_framework.utils.DensityUtils;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.gx.easttv.core_framework.utils.lang.StringUtils;

import java.io.File;

/**
 * @Description: 图片分享
 */

public class ImageShareUtils {
    // 普通临时文件前缀
    public static final String TEMP_IMAGE_PREFIX = "_temp_nsccu_share_image_";
    // 原图临时文件前缀
    public static final String TEMP_ORIGIN_IMAGE_PREFIX = "_temp_nsccu_share_image_origin_";
    // 图片后缀
    public static final String JPG_SUFFIX = ".jpg";

    /**
     * Code reported through onFailure for failures caught in this class; codes that BitmapUtils
     * passes to onError are forwarded unchanged instead.
     */
    private static final int ERROR_CODE = -1073741823;

    /** 将当前页面截图
     * @param fileName 只需要配置如 aaa ，文件名会自动添加后缀、前缀
     * */
    public static synchronized void saveViewAsImage(Context context, View view, String fileName, Callback2<String> callback) {
        // Uses the default size limit of 200 and the screen width, so the view is laid out as wide
        // as the display whatever its own measured width.
        saveViewAsImage(context, view, fileName, 200, true, callback);
    }

    /**
     * 将当前页面截图
     * @param fileName 只需要配置如 aaa ，文件名会自动添加后缀、前缀
     * @param useScreenWidth 是否使用屏幕宽度
     * */
    public static synchronized void saveViewAsImage(Context context, View view, String fileName, boolean useScreenWidth, Callback2<String> callback) {
        saveViewAsImage(context, view, fileName, 200, useScreenWidth, callback);
    }

    /**
     * 将当前页面截图
     * @param fileName 只需要配置如 aaa ，文件名会自动添加后缀、前缀
     * @param useScreenWidth 是否使用屏幕宽度
     * @param maxSize 图片大小限制
     * */
    public static synchronized void saveViewAsImage(final Context context, View view, String fileName, int maxSize, boolean useScreenWidth, final Callback2<String> callback) {
        // A null view fails at once with ERROR_CODE and never reaches the try block; a null
        // callback makes every failure silent.
        if (AppUtils.isNull(view)) {
            if (!AppUtils.isNull(callback)) {
                callback.onFailure(ERROR_CODE, "view maybe null!!!");
            }
            return;
        }

        try {
            // An unnamed capture gets the current time in milliseconds as its name, so the file
            // becomes TEMP_IMAGE_PREFIX followed by that number and JPG_SUFFIX.
            if (StringUtils.isEmpty(fileName)) {
                fileName = "" + System.currentTimeMillis();
            }

            // Width is the screen width unless useScreenWidth is false and the view already has a
            // positive measured width; an unmeasured view, with width 0, still falls back to the
            // screen width.
            int width = DensityUtils.getScreenWidth(context);
            if (!useScreenWidth) {
                width = (view.getMeasuredWidth() > 0) ? view.getMeasuredWidth() : width;
            }

            // Height defaults to the screen height minus the status bar, for example 2340 - 72 =
            // 2268. It is replaced by the view's measured height whenever that is positive, so a
            // measured view keeps its own height even when it is taller than the screen.
            int height = DensityUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
            if (view.getMeasuredHeight() > 0) {
                height = view.getMeasuredHeight();
            }

            // Layout has to come before drawing: it forces the view's measured and laid-out size
            // to width by height, so the view's bounds match the canvas below.
            layoutView(view, width, height);

            view.setDrawingCacheEnabled(true);
            // RGB_565 stores two bytes per pixel and has no alpha channel, so any transparency in
            // the view is lost in the saved image.
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            if (AppUtils.isNull(bitmap)) {
                if (!AppUtils.isNull(callback)) {
                    callback.onFailure(ERROR_CODE, "bitmap maybe null!!!");
                }
                return;
            }

            // Both result paths post through this handler, so the caller's callback and the
            // recycle run on the main looper rather than on whatever thread BitmapUtils reports
            // from.
            final LooperHandler mainHandler = new LooperHandler(Looper.getMainLooper());

            BitmapUtils.saveBitmapWithSize(getTempImageFile(context, fileName), bitmap, maxSize, new BitmapUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(final String path) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isNull(callback)) {
                                callback.onSuccess(path);
                            }

                            // Recycling only after the callback keeps the bitmap alive until the
                            // save has finished reporting; the caller receives only the path,
                            // never the bitmap.
                            recycleBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onError(final int errorCode, final String message) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isNull(callback)) {
                                callback.onFailure(errorCode, message);
                            }

                            recycleBitmap(bitmap);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while laying out, drawing, creating the bitmap or resolving the
            // temp file are reported with ERROR_CODE and the exception message, which may be null.
            if (!AppUtils.isNull(callback)) {
                callback.onFailure(ERROR_CODE, e.getMessage());
            }
        }
    }

    /**
     * Draws the view at its current measured size without laying it out. Returns null when either
     * measured dimension is 0 or less, for instance before the first measure pass.
     */
    private static Bitmap createBitmapFromView(@NonNull View view) {
        Bitmap bitmap = null;

        // 测量宽高
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }

        return bitmap;
    }

    private static File getTempImageFile(Context context, String name) throws Exception {
        // For name "abc" this yields "_temp_nsccu_share_image_abc.jpg", the form that
        // deleteTempImage later recognises.
        return getTempFile(context, TEMP_IMAGE_PREFIX + name + JPG_SUFFIX);
    }

    /**
     * Accepts null and already recycled bitmaps, so calling it twice on the same bitmap is
     * harmless.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (AppUtils.isNull(bitmap)) {
            return;
        }

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static File getTempFile(Context context, String name) throws Exception {
        return CacheUtils.getCacheFile(context, name, false);
    }

    /**
     * 初始化view大小，调用measure可以将宽高属性重置为输入参数，所以需要调用layout，width，height才能被生效
     *
     * @param width  输入参数
     * @param height 输入参数
     */
    public static synchronized void layoutView(View view, int width, int height) {
        // The view ends with bounds (0, 0, measuredWidth, measuredHeight). With EXACTLY specs, a
        // view that honours its spec measures exactly width by height, so those final bounds match
        // the arguments.
        view.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, measuredHeight);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** 保存View的drawingCache为Bitmap，并且压缩为指定大小
     * @param saveName 保存图片的名称不需要配置后缀
     * */
    public static synchronized void saveViewDrawingCache(final Context context, View view, String saveName, Callback2<String> callback) {
        // Defaults the size limit to 200 and saves whatever the view last drew, without measuring
        // it or laying it out again.
        saveViewDrawingCache(context, view, saveName, 200, callback);
    }

    /**
     * 保存View的drawingCache为Bitmap，并且压缩为指定大小
     *
     * @param fileName 保存图片的名称不需要配置后缀
     * @param maxSize  需要压缩到的大小
     */
    public static synchronized void saveViewDrawingCache(final Context context, View view, String fileName, final int maxSize, final Callback2<String> callback) {
        if (AppUtils.isNull(view)) {
            if (!AppUtils.isNull(callback)) {
                callback.onFailure(ERROR_CODE, "view maybe null!!!");
            }
            return;
        }

        try {
            if (AppUtils.isEmpty(fileName)) {
                fileName = "" + System.currentTimeMillis();
            }

            // Enabling the drawing cache lets getDrawingCache build a bitmap at the view's current
            // size. A view that has not been laid out yields no cache, and passing that to
            // createBitmap throws, which the catch below reports with ERROR_CODE.
            view.setDrawingCacheEnabled(true);
            final Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

            if (AppUtils.isNull(bitmap)) {
                if (!AppUtils.isNull(callback)) {
                    callback.onFailure(ERROR_CODE, "bitmap maybe null!!!");
                }
                return;
            }

            // Results are posted to the main looper here as well, and the bitmap is recycled after
            // the callback.
            final LooperHandler mainHandler = new LooperHandler(Looper.getMainLooper());

            BitmapUtils.saveBitmapWithSize(getTempImageFile(context, fileName), bitmap, maxSize, new BitmapUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(final String path) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isNull(callback)) {
                                callback.onSuccess(path);
                            }

                            recycleBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onError(final int errorCode, final String message) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isNull(callback)) {
                                callback.onFailure(errorCode, message);
                            }

                            recycleBitmap(bitmap);
                        }
                    });
                }
            });
        } catch (Exception e) {
            if (!AppUtils.isNull(callback)) {
                callback.onFailure(ERROR_CODE, e.getMessage());
            }
        }
    }

    /**
     * 按照路径删除临时图片
     * tag : 删除指定路径下文件
     */
    public static synchronized void deleteTempImage(String path) {
        // Only paths ending in JPG_SUFFIX are considered; null or empty paths return without
        // touching the file system.
        if (AppUtils.isEmpty(path) || !StringUtils.endsWith(path, JPG_SUFFIX)) {
            return;
        }

        String fileName = StringUtils.substringAfterLast(path, "/");

        // Only the last path segment is tested, so "/cache/_temp_nsccu_share_image_abc.jpg" is
        // deleted while "/cache/photo.jpg" is left alone.
        if (StringUtils.startsWith(fileName, TEMP_IMAGE_PREFIX) || StringUtils.startsWith(fileName, TEMP_ORIGIN_IMAGE_PREFIX)) {
            File tmpFile = new File(path);
            if (CacheUtils.isFileValid(tmpFile)) {
                tmpFile.delete();
            }
        }
    }

    /**
     * 清除临时文件目录下的所有图片
     */
    public static synchronized void clearTempImages(Context context) {
        if (AppUtils.isNull(context)) {
            return;
        }

        // Only the cache directory returned by CacheUtils is scanned, and only its direct entries;
        // subdirectories are skipped, not descended into.
        String path = CacheUtils.getCacheDirPath(context);
        if (AppUtils.isEmpty(path)) {
            return;
        }

        File dirFile = new File(path);
        if (AppUtils.isNull(dirFile) || !dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }

        for (File file : dirFile.listFiles()) {
            if (!file.isDirectory()) {
                // Each file goes through deleteTempImage's name filter, so other files in the same
                // directory survive.
                deleteTempImage(file.getAbsolutePath());
            }
        }
    }

    /**
     * onSuccess receives the saved file path; onFailure receives an error code and a message.
     */
    public interface Callback2<T> {
        void onSuccess(T t);

        void onFailure(int errorCode, String message);
    }
}
