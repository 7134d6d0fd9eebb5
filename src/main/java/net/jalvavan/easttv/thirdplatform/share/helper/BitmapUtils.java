/*
 * Encodes, decodes, scales and saves images for the sharing code, always as JPEG. The file-writing
 * methods (saveBitmapToFileWithLimit, writeBase64ToFile, resizeAndSaveBitmapFile and the wrappers
 * that reach them) check their inputs on the caller's thread. They then hand the work to a fresh
 * single-thread executor, which the task shuts down when it ends, and report through
 * ResultCallback via notifySuccess and notifyFailure. The synchronized modifier covers only
 * validation and scheduling, so the encoding itself runs outside the lock and can overlap between
 * calls. The synchronous helpers return a Bitmap or byte array directly and use null to signal
 * failure.
 */
package net.jalvavan.easttv.thirdplatform.share.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalvavan.easttv.thirdplatform.util.ObjectUtils;
import net.jalvavan.easttv.thirdplatform.util.StringUtils;

/**
 * 图片处理相关
 */
public class BitmapUtils {

    /**
     * Every compress call in the class uses this format, so files named with JPG_SUFFIX match
     * their contents. JPEG keeps no transparency.
     */
    public final static Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    public static final String JPG_SUFFIX = ".jpg";

    /**
     * jpeg格式默认压缩质量
     */
    public static final int JPEG_QUALITY = 80;
    /**
     * 默认最大kb
     */
    public static final int DEFAULT_MAX_KB = 32;

    /**
     * 无效的资源ID
     */
    public static final int INVALID_RES_ID = -1;

    /**
     * The single error code passed to every onError call made through notifyFailure. Callers can
     * tell failures apart only by the message.
     */
    private static final int ERROR_CODE = -0x3fffffff;

    /**
     * Receives the results of the asynchronous save methods. Input-validation failures are
     * reported on the caller's thread before any task is queued; everything else arrives on the
     * executor's worker thread.
     */
    public interface ResultCallback<T> {
        /**
         * Receives the written file's path. saveBitmapToFileWithLimit and writeBase64ToFile pass
         * the absolute path, while resizeAndSaveBitmapFile passes the cacheFile string exactly as
         * it was given.
         */
        void onSuccess(T result);

        /**
         * code is always ERROR_CODE in this class. msg is either a fixed text or an exception's
         * message.
         */
        void onError(int code, String msg);
    }

    /**
     * 保存{@link Bitmap}到指定文件
     *
     * @param resultFile
     * @param bitmap
     * @param listener
     */
    public synchronized static void saveBitmapToFile(final File resultFile,
                                                     final Bitmap bitmap, ResultCallback<String> listener) {
        // Uses the default 32 KB target. The passed bitmap is recycled once the background save
        // finishes, so the caller must not draw it afterwards.
        saveBitmapToFileWithLimit(resultFile, bitmap, DEFAULT_MAX_KB, listener);
    }

    /**
     * 保存{@link Bitmap}到指定文件
     *
     * @param resultFile 结果文件
     * @param maxKB      最大kb
     * @param bitmap     位图
     * @param listener   结果回调
     */
    public synchronized static void saveBitmapToFileWithLimit(final File resultFile,
                                                     final Bitmap bitmap, final int maxKB, final ResultCallback<String> listener) {
        // Missing input is rejected before any thread starts, so this failure reaches the listener
        // synchronously.
        if (ObjectUtils.isEmpty(bitmap) || ObjectUtils.isEmpty(resultFile)) {
            notifyFailure(listener, "bitmap or resultFile is null!!!");
            return;
        }
        // Each call owns its executor. The task shuts it down in its finally block, which lets the
        // running task finish and then frees the thread.
        ExecutorService singleThreadExecutor = Executors
                .newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            public void run() {
                try {
                    int options = JPEG_QUALITY;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // A non-positive maxKB turns off the size limit and writes a single pass at
                    // quality 80.
                    if (maxKB <= 0) {
                        bitmap.compress(COMPRESS_FORMAT, options, baos);
                    } else {
                        bitmap.compress(COMPRESS_FORMAT, options, baos);
                        // Quality drops 80, 70, and so on down to 0, at most nine encodings, and
                        // stops once the size in whole kilobytes is no longer above maxKB. Integer
                        // division rounds down: with maxKB 32, 33,800 bytes counts as 33 KB and
                        // triggers another pass, while 33,700 bytes counts as 32 KB and stops. If
                        // quality 0 is still over the limit, that output is written.
                        while (baos.size() / 1024 > maxKB && options >= 10) {
                            baos.reset();
                            options -= 10;
                            bitmap.compress(COMPRESS_FORMAT, options, baos);
                        }
                    }
                    // The whole encoded buffer is written in one go, replacing any existing
                    // content of the file.
                    FileOutputStream fos = new FileOutputStream(resultFile);
                    try {
                        fos.write(baos.toByteArray());
                        fos.flush();
                    } finally {
                        // Closing in finally releases the file even when write or flush throws.
                        // The exception still reaches the outer catch and becomes a failure
                        // callback.
                        fos.close();
                    }
                    notifySuccess(listener, resultFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = "saveBitmap2File failure!!!";
                    if (!ObjectUtils.isEmpty(e)) {
                        error = e.getMessage();
                    }
                    notifyFailure(listener, error);
                } finally {
                    if (!ObjectUtils.isEmpty(singleThreadExecutor)
                            && !singleThreadExecutor.isShutdown()) {
                        singleThreadExecutor.shutdown();
                    }
                    // The bitmap is recycled on success and on failure alike, so this method owns
                    // the caller's bitmap once the task runs.
                    recycleBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 保存base64编码的位图字符串到指定文件,使用默认的Base64编码串(data:image/jpeg;base64)
     *
     * @param resultFilePath
     * @param base64Bitmap
     * @param listener
     */
    public static synchronized void saveBase64BitmapToFile(final String resultFilePath, String base64Bitmap, final ResultCallback<String> listener) {
        // A null or empty path or string fails synchronously. Otherwise the string is treated as
        // carrying a data-URI header.
        if (ObjectUtils.isEmpty(resultFilePath) || ObjectUtils.isEmpty(base64Bitmap)) {
            notifyFailure(listener, "base64Bitmap or resultFile is null!!!");
            return;
        }
        final File resultFile = new File(resultFilePath);
        // Header stripping is requested, so the part up to and including ';base64,' is removed
        // before decoding.
        writeBase64ToFile(resultFile, base64Bitmap, true, listener);
    }

    /**
     * 保存base64编码的位图字符串到指定文件,可指定位图字符串头部格式(只要符合Base64.decode解码即可)
     *
     * @param resultFilePath              结果文件路径
     * @param base64Bitmap                编码好的base64位图字符串
     * @param containsBitmapDataFormatTag 是否包含base64头部(如data:image/jpeg;base64,)
     * @param listener                    结果回调
     */
    public static synchronized void saveBase64BitmapWithHeaderOption(final String resultFilePath, String base64Bitmap, final boolean containsBitmapDataFormatTag, final ResultCallback<String> listener) {
        // Same checks as saveBase64BitmapToFile. The flag decides whether the ';base64,' prefix is
        // stripped before decoding.
        if (ObjectUtils.isEmpty(resultFilePath) || ObjectUtils.isEmpty(base64Bitmap)) {
            notifyFailure(listener, "base64Bitmap or resultFile is null!!!");
            return;
        }
        final File resultFile = new File(resultFilePath);
        writeBase64ToFile(resultFile, base64Bitmap, containsBitmapDataFormatTag, listener);
    }

    /**
     * 写入base64编码的字节到文件
     *
     * @param resultFile     结果文件
     * @param base64Encoded  编码后的base64位图字节串
     * @param containsHeader 是否包含头部({@link #saveBase64BitmapToFile(String, String, ResultCallback)}描述的格式)
     * @param listener       回调
     */
    public static synchronized void writeBase64ToFile(final File resultFile, String base64Encoded, boolean containsHeader, final ResultCallback<String> listener) {
        // With containsHeader, only the text after ';base64,' is decoded, so
        // 'data:image/jpeg;base64,XYZ' yields 'XYZ'. Without it, the string is decoded as given.
        final String realBase64Encoded = containsHeader ? StringUtils.substringAfter(base64Encoded, ";base64,") : base64Encoded;
        if (ObjectUtils.isEmpty((CharSequence) base64Encoded) || ObjectUtils.isEmpty(resultFile)) {
            notifyFailure(listener, "base64Bitmap or resultFile is null!!!");
            return;
        }
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //转为二进制然后保存成文件
                    byte[] imageByte = Base64.decode(realBase64Encoded, Base64.DEFAULT);// 从String型转为byte[]，用Base64
                    // An empty decode result is reported as a failure and no file is created.
                    if (ObjectUtils.isEmpty(imageByte)) {
                        notifyFailure(listener, "Base64.decode failure!!!");
                    } else {
                        for (int i = 0; i < imageByte.length; ++i) {
                            if (imageByte[i] < 0) {//调整异常数据
                                imageByte[i] += 256;
                            }
                        }
                        // File I/O errors are caught here, apart from decode errors. Both paths
                        // report through notifyFailure with the exception message.
                        try {
                            FileOutputStream fos = new FileOutputStream(resultFile);
                            try {
                                fos.write(imageByte);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            notifySuccess(listener, resultFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            String error = "saveBase64Bitmap2File failure!!!";
                            if (!ObjectUtils.isEmpty(e)) {
                                error = e.getMessage();
                            }
                            notifyFailure(listener, error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = "saveBase64Bitmap2File failure!!!";
                    if (!ObjectUtils.isEmpty(e)) {
                        error = e.getMessage();
                    }
                    notifyFailure(listener, error);
                } finally {
                    if (!ObjectUtils.isEmpty(singleThreadExecutor) && !singleThreadExecutor.isShutdown()) {
                        singleThreadExecutor.shutdown();
                    }
                }
            }
        });
    }


    /**
     * 压缩图片文件
     *
     * @param resultFilePath
     * @param bitmapFilePath
     * @param listener
     */
    public synchronized static void compressBitmapFileDefault(String resultFilePath, String bitmapFilePath, ResultCallback<String> listener) {
        // Targets DEFAULT_MAX_KB (32 KB) and keeps the image's original pixel size.
        compressBitmapFile(resultFilePath, bitmapFilePath, DEFAULT_MAX_KB, listener);
    }

    /**
     * 压缩图片文件
     *
     * @param resultFilePath
     * @param bitmapFilePath
     * @param listener
     */
    public synchronized static void compressBitmapFile(String resultFilePath, final String bitmapFilePath, final int maxKb, final ResultCallback<String> listener) {
        // An unreadable source fails synchronously, before any stream is opened.
        if (!CacheFiles.isPathReadable(bitmapFilePath)) {
            notifyFailure(listener, "bitmapFilePath check error!!!");
            return;
        }
        try {
            FileInputStream fos = new FileInputStream(bitmapFilePath);
            if (ObjectUtils.isEmpty(fos)) {
                notifyFailure(listener, "bitmapFilePath read failure!!!");
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads just the header to fill outWidth and outHeight,
                // without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(fos, null, options);//仅解码尺寸
                CacheFiles.closeQuietly(fos);
                // The source's own size is passed as the requested size, so
                // resizeAndSaveBitmapFile samples at 1 and scales to the same size. Any shrinking
                // therefore comes only from lowering JPEG quality. If the header cannot be
                // decoded, both sizes are -1, decodeSampledBitmap returns null, and the listener
                // gets the null-bitmap failure.
                resizeAndSaveBitmapFile(resultFilePath, bitmapFilePath, options.outWidth, options.outHeight, maxKb, listener);
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is reported synchronously, on the caller's thread.
            notifyFailure(listener, ObjectUtils.isEmpty(e) ? "saveBitmap2File failure!!!" : e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 保存压缩
     *
     * @param cacheFile
     * @param bitmapFilePath
     * @param reqWidth
     * @param reqHeight
     * @param listener
     */
    public synchronized static void resizeAndSaveBitmapFile(final String cacheFile, final String bitmapFilePath, final int reqWidth, final int reqHeight, final int maxKb, final ResultCallback<String> listener) {
        // Both paths must be non-blank and the source must be readable. These failures are
        // reported synchronously.
        if (isEmptyPath(cacheFile) || isEmptyPath(bitmapFilePath)) {
            notifyFailure(listener, "bitmap or resultFile is null!!!");
            return;
        }
        if (!CacheFiles.isPathReadable(bitmapFilePath)) {
            notifyFailure(listener, "bitmapFilePath check error!!!");
            return;
        }
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap sampledBitmap = null;
                Bitmap resultBitmap = null;
                try {
                    // The source is sampled down by a power of two that keeps both sides above the
                    // request. The next step then scales to exactly reqWidth by reqHeight, so the
                    // aspect ratio follows the requested values.
                    sampledBitmap = decodeSampledBitmap(bitmapFilePath, reqWidth, reqHeight);
                    if (ObjectUtils.isEmpty(sampledBitmap)) {
                        notifyFailure(listener, "bitmap from decodeSampledBitmapFromStream is null!!!");
                    } else {
                        resultBitmap = Bitmap.createScaledBitmap(sampledBitmap, reqWidth, reqHeight, true);
                        if (ObjectUtils.isEmpty(resultBitmap)) {
                            notifyFailure(listener, "bitmap from Bitmap.createScaledBitmap is null!!!");
                        } else {
                            try {
                                int options = JPEG_QUALITY;
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                if (maxKb <= 0) {
                                    resultBitmap.compress(COMPRESS_FORMAT, options, baos);
                                } else {
                                    resultBitmap.compress(COMPRESS_FORMAT, options, baos);
                                    // Uses the same stepping as saveBitmapToFileWithLimit: quality
                                    // 80 down to 0 in tens while the size in whole kilobytes is
                                    // above maxKb.
                                    while (baos.size() / 1024 > maxKb && options >= 10) {
                                        baos.reset();
                                        options -= 10;
                                        resultBitmap.compress(COMPRESS_FORMAT, options, baos);
                                    }
                                }
                                FileOutputStream fos = new FileOutputStream(cacheFile);
                                try {
                                    fos.write(baos.toByteArray());
                                    fos.flush();
                                } finally {
                                    fos.close();
                                }
                                // Unlike the other save methods, this passes the path as given,
                                // not made absolute.
                                notifySuccess(listener, cacheFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                                String error = "saveBitmap2File failure!!!";
                                if (!ObjectUtils.isEmpty(e)) {
                                    error = e.getMessage();
                                }
                                notifyFailure(listener, error);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = "saveBitmap2File failure!!!";
                    if (!ObjectUtils.isEmpty(e)) {
                        error = e.getMessage();
                    }
                    notifyFailure(listener, error);
                } finally {
                    if (!ObjectUtils.isEmpty(singleThreadExecutor) && !singleThreadExecutor.isShutdown()) {
                        singleThreadExecutor.shutdown();
                    }
                    // Both bitmaps are recycled whatever the outcome. When scaling to the same
                    // size hands back the sampled bitmap itself, both names refer to one object,
                    // and the second recycleBitmap call skips it because it is already recycled.
                    recycleBitmap(sampledBitmap);
                    recycleBitmap(resultBitmap);
                }
            }
        });
    }

    /**
     * 从文件中按采样率加载位图
     *
     * @param pathName
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(String pathName,
                                             int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // Returns null for a blank or unreadable path, non-positive requested sizes, a missing
        // file or an image that cannot be decoded.
        if (isEmptyPath(pathName) || !CacheFiles.isPathReadable(pathName)) {
            return bitmap;
        }
        try {
            FileInputStream fis = new FileInputStream(pathName);
            if (!ObjectUtils.isEmpty(fis) && reqWidth > 0
                    && reqHeight > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The bounds pass consumes the stream. That is why the pixels are read through a
                // second stream opened on the same path.
                BitmapFactory.decodeStream(fis, null, options);
                options.inSampleSize = calculateInSampleSize(options,
                        reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                FileInputStream pixels = new FileInputStream(pathName);
                bitmap = BitmapFactory.decodeStream(pixels, null, options);
                CacheFiles.closeQuietly(pixels);
            }
            CacheFiles.closeQuietly(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Starts at 1 and doubles while half the image, divided by the current sample, is still
        // larger than the request in both dimensions, so the decoded image stays larger than the
        // request. For example, 4000x3000 with a 1000x750 request gives halves of 2000 and 1500.
        // Sample 1 passes (2000 > 1000 and 1500 > 750) and becomes 2. At 2, 1000 is not above
        // 1000, so the result is 2 and the decode is 2000x1500. Null options, or an image already
        // within the request, yields 1.
        int inSampleSize = 1;
        if (!ObjectUtils.isEmpty(options)) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                while ((halfHeight / inSampleSize) > reqHeight
                        && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }
        }
        return inSampleSize;
    }

    /**
     * 从资源文件中解码出位图
     *
     * @param context
     * @param resId
     * @return
     */
    public static Bitmap decodeResource(Context context, int resId) {
        // BitmapFactory returns null when the resource is not a decodable image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 从指定路径中解码出位图
     *
     * @param pathName
     * @return
     */
    public static Bitmap decodeFile(Context context, String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }

    /**
     * 压缩图片文件为字节数组
     *
     * @param maxDimension
     * @param maxByteCount
     * @param pathname
     * @return
     */
    public static byte[] compressFileToBytes(String pathname, int maxDimension,
                                             int maxByteCount) {
        // Returns null for an unreadable path or an image that fails to decode.
        if (!CacheFiles.isPathReadable(pathname)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sizeOfSample = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathname, options);
        int h = options.outHeight;
        int w = options.outWidth;
        // The sample size doubles until both sides fit within maxDimension. For example, 4000x3000
        // with maxDimension 1000 goes 1, then 2, then 4, giving about 1000x750.
        while (h / sizeOfSample > maxDimension
                || w / sizeOfSample > maxDimension) {
            sizeOfSample *= 2;
        }
        options.inSampleSize = sizeOfSample;
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(pathname, options);
        if (ObjectUtils.isEmpty(bitmap)) {
            return null;
        }

        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        // Quality starts at 100 here rather than JPEG_QUALITY, and the limit is counted in bytes
        // rather than kilobytes.
        int options1 = 100;
        bitmap.compress(COMPRESS_FORMAT, options1, boas);
        // Quality steps 100, 90, and so on down to 0, up to eleven encodings. If quality 0 still
        // exceeds maxByteCount, that output is returned.
        while (boas.size() > maxByteCount && options1 > 0) {
            boas.reset();
            options1 -= 10;
            bitmap.compress(COMPRESS_FORMAT, options1, boas);
        }
        // The decoded bitmap belongs to this method, so it is recycled once its bytes are
        // captured.
        bitmap.recycle();
        return boas.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] buffers = null;
        if (ObjectUtils.isEmpty(bitmap)) {
            return buffers;
        }
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        // Encodes one pass at quality 80 with no size limit. A missing bitmap gives null.
        int options1 = JPEG_QUALITY;
        bitmap.compress(COMPRESS_FORMAT, options1, boas);
        buffers = boas.toByteArray();
        return buffers;
    }

    /**
     * Uses the same sampling and quality stepping as compressFileToBytes. It then decodes the
     * final JPEG bytes back into a new Bitmap, so the result carries the compression loss.
     */
    public static Bitmap decodeCompressedBitmap(String pathname,
                                                int maxDimension, int maxByteCount) {
        if (!CacheFiles.isPathReadable(pathname)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sizeOfSample = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathname, options);
        int h = options.outHeight;
        int w = options.outWidth;
        while (h / sizeOfSample > maxDimension
                || w / sizeOfSample > maxDimension) {
            sizeOfSample *= 2;
        }
        options.inSampleSize = sizeOfSample;
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(pathname, options);
        if (ObjectUtils.isEmpty(bitmap)) {
            return null;
        }

        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        int options1 = 100;
        bitmap.compress(COMPRESS_FORMAT, options1, boas);
        while (boas.size() > maxByteCount && options1 > 0) {
            boas.reset();
            options1 -= 10;
            bitmap.compress(COMPRESS_FORMAT, options1, boas);
        }
        // boas.size() is the length of the JPEG just written, so the whole buffer is decoded.
        return BitmapFactory.decodeByteArray(boas.toByteArray(), 0, boas.size());
    }

    /**
     * Renders the icon the same way as AppInstallChecker.getAppIcon, except that a null or empty
     * context returns null. The new bitmap also takes the drawable's intrinsic size as it is.
     */
    public synchronized static Bitmap getAppIcon(Context context) {
        Bitmap bm = null;
        if (!ObjectUtils.isEmpty(context)) {
            PackageManager pm = null;
            ApplicationInfo applicationInfo = null;
            try {
                pm = context.getApplicationContext().getPackageManager();
                applicationInfo = pm
                        .getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Icons that are not a BitmapDrawable, such as adaptive icons, are drawn onto a new bitmap.
            Drawable icon = pm.getApplicationIcon(applicationInfo);
            if (icon instanceof BitmapDrawable) {
                bm = ((BitmapDrawable) icon).getBitmap();
            } else {
                bm = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }
        }
        return bm;
    }

    public static boolean isEmptyPath(String pathName) {
        // The emptiness test is made on the trimmed path.
        return StringUtils.isEmpty(StringUtils.trim(pathName));
    }

    /**
     * 解码资源文件
     *
     * @param context
     * @param resId
     * @return
     */
    public synchronized static Bitmap decodeResourceIfValid(Context context,
                                                            int resId) {
        // 0 and -1 (the value of INVALID_RES_ID) are rejected up front. Other ids go to
        // decodeResource, which returns null for a resource that is not a decodable image.
        if (ObjectUtils.isEmpty(context) || resId == 0 || resId == -1) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        try {
            // Null and already-recycled bitmaps are skipped, so calling this twice on one bitmap
            // does nothing the second time. Any exception is logged, not thrown.
            if (!ObjectUtils.isEmpty(bitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap scaleBitmap(Context context, Bitmap bitmap,
                                     int scaledWidth, int scaledHeight) {
        // A negative target size, a zero width or a missing context returns the input bitmap
        // unchanged.
        if (ObjectUtils.isEmpty(context)
                || scaledWidth <= 0
                || scaledHeight < 0) {
            return bitmap;
        }
        // Each scale factor is the target size over the source size for that axis; for example,
        // 200x100 to 100x100 gives 0.5 and 1.0. createBitmap then applies them with filtering, so
        // the output's aspect ratio follows the target size.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) scaledWidth) / w;
        float scaleHeight = ((float) scaledHeight) / h;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Callback successful method。
     *
     * @param listener ResultCallback,Listener for callbacks results.
     * @param result   Result object.
     */
    private static void notifySuccess(final ResultCallback<String> listener,
                                      String result) {
        // A null listener turns every notification into a no-op, so callers may pass null when
        // they do not need a result.
        if (!ObjectUtils.isEmpty(listener)) {
            listener.onSuccess(result);
        }
    }

    /**
     * Callback error。
     *
     * @param listener ResultCallback，Listener for callbacks results.
     */
    private static void notifyFailure(final ResultCallback<String> listener, String errorMsg) {
        // This is the only caller of notifyError in the class, so every error report carries
        // ERROR_CODE.
        notifyError(listener, ERROR_CODE, errorMsg);
    }

    /**
     * Callback error。
     *
     * @param listener ResultCallback,Listener for callbacks results.
     * @param code     Error code.
     * @param msg      Error message.
     */
    private static void notifyError(final ResultCallback<String> listener,
                                    final int code, String msg) {
        if (!ObjectUtils.isEmpty(listener)) {
            listener.onError(code, msg);
        }
    }
}
