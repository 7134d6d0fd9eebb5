/*
 * Static media helpers: detecting a gif by extension, comparing an image's height with the screen,
 * reading an image's bounds without decoding its pixels, creating the album and camera folders in
 * external storage, and telling local paths apart from http(s) URLs.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.gx.easttv.core_framework.utils.DensityUtils;

import java.io.File;

public class MediaUtils {

    // 判断是否Gif
    public static boolean isGif(String path) {
        // The check ignores case, so "A.GIF" counts; a null or empty path gives false.
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".gif");
    }

    // 前提是长宽需要设置值
    public static boolean isLongImage(Context context, int width, int height) {
        if (width == 0 || height == 0)
            return false;
        // An image is long only if its height is strictly greater than the screen height plus
        // 60dp; width is checked only for zero.
        int phoneHeight = DensityUtils.getScreenHeight(context) + DensityUtils.dp2px(60.0F);
        if (height > phoneHeight) {
            return true;
        } else {
            return false;
        }
    }

    // 获取图片的宽度和长度
    public static int[] getImageSize(String imagePath) {
        int[] res = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated. If the file can't be decoded,
        // outWidth and outHeight are set to -1.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imagePath, options);
        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }

    public static final String APP_ALBUM_DIR = "DCIM/sampleapp";
    public static final String CAMERA_DIR = "DCIM/Camera";

    // 获取相册目录，不存在时创建
    public static String getAppAlbumDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_ALBUM_DIR);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    // 获取DCIM/Camera目录，不存在时创建
    public static String getCameraDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), CAMERA_DIR);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isLocalPath(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return false;
        }
        return true;
    }

    /**
     * 判断文件是否为有效文件
     * @param path img的路径
     * @return 是否为有效的文件
     */
    public static boolean isValidImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // No pixels are loaded here; a file that fails to decode leaves outWidth at -1.
            BitmapFactory.decodeFile(path, options);
            // 检测的核心方法在于判断options.outWidth的属性值
            return options.outWidth != -1;
        } catch (Exception e) {
            return false;
        }
    }
}
