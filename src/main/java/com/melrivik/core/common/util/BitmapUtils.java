/*
 * Bitmap helpers for loading icons and resources, scaling, downsampled decoding from files, and
 * JPEG saving under a size cap. The two save methods each run on a fresh single-thread executor
 * per call. They compress at QUALITY and lower quality in steps of 10 until the bytes fit the cap,
 * then write the file. Results go through ResultCallback on that worker thread, and the executor
 * is then shut down. scaleAndSaveBitmap decodes through decodeSampledBitmap, which uses
 * calculateInSampleSize to pick a power-of-two sample before the exact resize. Several methods are
 * synchronized on the class, but for the async ones the lock covers only scheduling, not the work.
 */
package com.melrivik.core.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmap工具类
 */
public class BitmapUtils {
    public static final String JPG_SUFFIX = ".jpg";
    /**
     * Starting JPEG quality on the 0 to 100 scale for every save; the size-capped loops lower it
     * from here in steps of 10.
     */
    public static final int QUALITY = 80;
    /**
     * Default cap in kilobytes applied by saveBitmap.
     */
    public static final int MAX_SIZE_KB = 200;
    /**
     * Code passed to ResultCallback.onError for every failure reported by this class.
     */
    private static final int ERROR_CODE = -1073741823;
    public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    
    public static synchronized Bitmap getAppIcon(final Context context) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // A BitmapDrawable's own backing bitmap is returned directly; any other drawable is
        // rendered into a new ARGB_8888 bitmap.
        Drawable icon = pm.getApplicationIcon(ai);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Intrinsic size is -1 for drawables without one, so Math.max(1, ...) keeps the bitmap at
        // least 1x1. For example, width -1 becomes a 1-pixel-wide bitmap.
        Bitmap iconBitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return iconBitmap;
    }

    public static synchronized Bitmap loadResourceBitmap(final Context context, final int resid) {
        if (AppUtils.isNull(context)) return null;

        // Both 0 and -1 are treated as "no resource" and return null without decoding.
        if (resid != 0 && resid != -1) {
            return BitmapFactory.decodeResource(context.getResources(), resid);
        }

        return null;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        try {
            // Null or already-recycled bitmaps are skipped, so repeated calls on the same bitmap
            // are harmless; the save methods below call it more than once per bitmap.
            if (!AppUtils.isNull(bitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成Bitmap
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int width, int height) {
        // A missing context, width <= 0 or negative height returns the input bitmap itself rather
        // than a scaled copy.
        if (AppUtils.isNull(context) || width <= 0 || height < 0) return bitmap;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis scales by target over source. For example, 200x100 to 100x100 gives 0.5 and
        // 1.0, so aspect ratio is not kept.
        float scaleWidth = ((float) width) / w;
        float scaleHeight = ((float) height) / h;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * 拉伸回调
     *
     */
    public interface ScaleCallback {
        void onScaled(Bitmap oBitmap, Bitmap newBitmap, int newWidth, int newHeight);
    };

    /**
     * 拉伸
     */
    public static void scaleBitmapWithCallback(Context context, Bitmap bitmap, int owidth, int oheight, int width, int height, ScaleCallback callback) {
        // Bad arguments are reported through the callback, with a null bitmap and -1 sizes, rather
        // than by a return value.
        if (AppUtils.isNull(context) || AppUtils.isNull(bitmap) || oheight < 0 || oheight < 0 || width < 0 || height < 0) {
            if (!AppUtils.isNull(callback)) {
                callback.onScaled(bitmap, null, -1, -1);
            }
            return;
        }

        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Each target side is the larger of the current size and the minimum (owidth or
            // oheight), capped at the maximum (width or height). For example, w=300, owidth=400,
            // width=1000 gives 400, while w=1500 gives 1000.
            int destWidth = Math.min(Math.max(w, owidth), width);
            int destHeight = Math.min(Math.max(h, oheight), height);
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) destWidth) / w;
            float scaleHeight = ((float) destHeight) / h;
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap sBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            int sw = sBitmap.getWidth();
            int sh = sBitmap.getHeight();
            if (!AppUtils.isNull(callback)) {
                // Neither the source nor the scaled bitmap is recycled here; releasing them is
                // left to the callback.
                callback.onScaled(bitmap, sBitmap, destWidth, destHeight);
            }
        } catch (Exception e) {
            if (!AppUtils.isNull(callback)) {
                callback.onScaled(bitmap, null, -1, -1);
            }
        }
    }

    /**
     * 回调接口
     * @param <T>
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);
        void onError(int code, String message);
    }

    /**
     * 保存Bitmap
     */
    public static synchronized void saveBitmap(final File resultFile, final Bitmap bitmap, final ResultCallback<String> callback) {
        saveBitmapWithSize(resultFile, bitmap, MAX_SIZE_KB, callback);
    }

    /**
     * 保存Bitmap
     * @param resultFile    保存路径
     * @param bitmap    需要保存的Bitmap
     * @param maxSizeKb 保存后的最大KB
     */
    public static synchronized void saveBitmapWithSize(final File resultFile, final Bitmap bitmap,
            final int maxSizeKb, final ResultCallback<String> callback) {
        // Null input fails synchronously on the caller's thread; every later result arrives on the
        // executor thread.
        if (AppUtils.isNull(bitmap) || AppUtils.isNull(resultFile)) {
            if (!AppUtils.isNull(callback)) {
                callback.onError(ERROR_CODE, "bitmap or resultFile is null!!!");
            }
            return;
        }

        // A new executor per call, shut down from inside its own task, so each save runs on its
        // own short-lived thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream baos = null;
                    try {
                        baos = new ByteArrayOutputStream();

                        if (maxSizeKb <= 0) {
                            bitmap.compress(COMPRESS_FORMAT, QUALITY, baos);
                        } else {
                            int options = QUALITY;
                            bitmap.compress(COMPRESS_FORMAT, options, baos);
                            // Integer KB division floors, so up to maxSizeKb*1024+1023 bytes
                            // counts as fitting. Quality goes 80, 70 and so on down. Because the
                            // check runs before subtracting, quality 10 still leads to one more
                            // pass at 0. Output still over the cap then is written as is.
                            while (baos.size() / 1024 > maxSizeKb && options >= 10) {
                                baos.reset();
                                options -= 10;
                                bitmap.compress(COMPRESS_FORMAT, options, baos);
                            }
                        }

                        // The whole compressed array is held in memory and written in one call;
                        // fos is closed even if the write throws.
                        FileOutputStream fos = new FileOutputStream(resultFile);
                        try {
                            fos.write(baos.toByteArray());
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rethrown so the outer catch reports it through onError.
                        throw new RuntimeException(e);
                    }

                    if (!AppUtils.isNull(callback)) {
                        // onSuccess gets the absolute path on the worker thread; the input bitmap
                        // is recycled afterwards, so the caller must not draw it once saving
                        // completes.
                        callback.onSuccess(resultFile.getAbsolutePath());
                        recycleBitmap(bitmap);
                    }
                } catch (Exception e) {
                    if (!AppUtils.isNull(callback)) {
                        callback.onError(ERROR_CODE, e.getMessage());
                        recycleBitmap(bitmap);
                    }
                } finally {
                    // The executor is still running on this first pass, so this branch always
                    // executes and recycles the input bitmap even when no callback was given.
                    if (!AppUtils.isNull(executorService) && !executorService.isShutdown()) {
                        executorService.shutdown();
                        recycleBitmap(bitmap);
                    }
                }
            }
        });
    }

    /**
     * 缩放并保存图片
     */
    public static synchronized void scaleAndSaveBitmap(final String resultFilePath,
            final String imageFilePath, final int maxWidth, final int maxHeight, final int maxSize, final ResultCallback<String> callback) {
        // Only the two paths are checked here; a missing source file shows up later as an onError
        // from the worker.
        if (AppUtils.isNull(resultFilePath) || AppUtils.isNull(imageFilePath)) {
            if (!AppUtils.isNull(callback)) {
                callback.onError(ERROR_CODE, "bitmap or resultFile is null!!!");
            }
            return;
        }

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap smallBitmap = null;
                Bitmap scaledBitmap = null;
                try {
                    final int maxWidthScaled = maxWidth;
                    final int maxHeightScaled = maxHeight;

                    // The power-of-two sample brings the decoded bitmap near the target size.
                    // createScaledBitmap then forces exactly maxWidth x maxHeight, stretching if
                    // the aspect ratios differ.
                    smallBitmap = decodeSampledBitmap(imageFilePath, maxWidthScaled, maxHeightScaled);
                    scaledBitmap = Bitmap.createScaledBitmap(smallBitmap, maxWidthScaled, maxHeightScaled, true);

                    ByteArrayOutputStream baos = null;
                    try {
                        baos = new ByteArrayOutputStream();

                        if (maxSize <= 0) {
                            scaledBitmap.compress(COMPRESS_FORMAT, QUALITY, baos);
                        } else {
                            int options = QUALITY;
                            scaledBitmap.compress(COMPRESS_FORMAT, options, baos);
                            // Same quality step-down as saveBitmapWithSize, with maxSize in
                            // kilobytes.
                            while (baos.size() / 1024 > maxSize && options >= 10) {
                                baos.reset();
                                options -= 10;
                                scaledBitmap.compress(COMPRESS_FORMAT, options, baos);
                            }
                        }

                        FileOutputStream fos = new FileOutputStream(resultFilePath);
                        try {
                            fos.write(baos.toByteArray());
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }

                    if (!AppUtils.isNull(callback)) {
                        callback.onSuccess(resultFilePath);
                        recycleBitmap(scaledBitmap);
                    }
                } catch (Exception e) {
                    if (!AppUtils.isNull(callback)) {
                        callback.onError(ERROR_CODE, e.getMessage());
                        recycleBitmap(scaledBitmap);
                    }
                } finally {
                    // Both intermediate bitmaps are recycled on every run, including failures; the
                    // earlier recycle of scaledBitmap is made harmless by recycleBitmap's guard.
                    if (!AppUtils.isNull(executorService) && !executorService.isShutdown()) {
                        executorService.shutdown();
                        recycleBitmap(smallBitmap);
                        recycleBitmap(scaledBitmap);
                    }
                }
            }
        });
    }

    /**
     * 获取图片尺寸
     */
    public static Size getImageSize(String imageFilePath) {
        // Returns null for an empty, missing, unreadable or zero-length path, as judged by
        // CacheUtils.isFilePathValid.
        if (!CacheUtils.isFilePathValid(imageFilePath)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode reads the header without allocating pixels; an undecodable file
        // leaves outWidth and outHeight at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, options);

        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * 大图处理
     * @param imageFilePath 原始图片路径
     * @param reqWidth  需要的宽度
     * @param reqHeight 需要的高度
     */
    public static Bitmap decodeSampledBitmap(String imageFilePath, int reqWidth, int reqHeight) {
        if (AppUtils.isNull(imageFilePath)) {
            return null;
        }

        try {
            FileInputStream fis = new FileInputStream(imageFilePath);

            // A non-positive reqHeight returns null after closing the stream.
            if (AppUtils.isNull(fis) || reqHeight <= 0 || reqHeight <= 0) {
                closeQuietly(fis);
                return null;
            }

            // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, options);
            closeQuietly(fis);
            // Sample size is computed from the header dimensions read by the bounds pass.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // 使用获取到的inSampleSize再次解析图片
            options.inJustDecodeBounds = false;
            // The first stream was consumed by the bounds pass and closed, so a fresh stream is
            // opened for the pixel decode.
            FileInputStream fis2 = new FileInputStream(imageFilePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis2, null, options);
            closeQuietly(fis2);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing file is logged and returns null.
        return null;
    }

    private static void closeQuietly(FileInputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        if (AppUtils.isNull(options)) {
            return 1;
        }

        // 源图片的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // No sampling when both sides already fit the request.
        if (height > reqHeight || width > reqWidth) {

            // Halving first keeps both sampled sides at least as large as requested. For 4000x3000
            // asked as 1000x750, the halves are 2000 and 1500: at sample 1 both exceed, giving 2;
            // at 2, 750>750 fails, so the result is 2 and the decode is 2000x1500.
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeResource(Context ctx, int resId) {
        // Unlike loadResourceBitmap, there is no null check or id filter; the resource is decoded
        // at full size.
        return BitmapFactory.decodeResource(ctx.getResources(), resId);
    }

    public static Bitmap decodeFileBitmap(Context context, String filePath) {
        // Full-size decode straight from the path with no sampling; returns null if the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(filePath);
    }
}
