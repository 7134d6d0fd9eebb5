/*
 * Turns share image descriptions into local image files that a share target can read.
 * collectImages gathers the single image and the multi-image list into one ordered list, and
 * resolveImagePaths walks that list one item at a time. Each item is a local path to copy, an
 * http(s) URL to download, or a bitmap to save, and each lands in a cache temp file named with
 * TEMP_FILE_PREFIX and IMAGE_SUFFIX. Failed items are skipped, and the caller gets a map from
 * image object to temp file path, or an error if nothing succeeded. keepTempFiles decides whether
 * an earlier temp file of the same name is deleted or reused.
 */
package net.jalvavan.easttv.thirdplatform.share.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import net.jalvavan.easttv.thirdplatform.AppLog;
import net.jalvavan.easttv.thirdplatform.Constants;
import net.jalvavan.easttv.thirdplatform.http.HttpManager;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpCallback;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpDownloader;
import net.jalvavan.easttv.thirdplatform.util.FileNameUtils;
import net.jalvavan.easttv.thirdplatform.util.ObjectUtils;
import net.jalvavan.easttv.thirdplatform.util.StringUtils;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiImageObject;

public class ShareImageHelper {

  /**
   * Error code for failures this class detects itself; codes from the downloader, the copy or
   * BitmapUtils are forwarded unchanged.
   */
  private static final int ERROR_CODE = -1073741823;
  public static final String TEMP_FILE_PREFIX = "_temp_nge_thirdplatform_share_image_";
  public static final String IMAGE_SUFFIX = ".jpg";
  /**
   * Mutable global. When false, createTempFile deletes a readable file already at the temp path.
   * When true the file is kept, which lets downloadImage return an earlier download without
   * fetching it again.
   */
  public static boolean keepTempFiles = false;

  /**
   * A separate type from CacheFiles.Callback2; copyImageFile adapts one to the other.
   */
  public interface Callback2<T> {

    void onSuccess(T result);

    void onError(int code, String msg);
  }

  /**
   * Marker subtype with no extra methods, usable wherever a Callback2 is expected.
   */
  public interface ResultCallback<T> extends Callback2<T> {
  }

  /**
   * The single image, if non-empty, comes first, followed by the multi-image list in its own
   * order; that order is both the resolution order and the iteration order of the result map.
   * Fails at once if context is empty or both inputs are empty.
   */
  public static void collectImages(final Context context, ShareImageObject imageObject,
      ShareMultiImageObject shareMultiImageObject, final Callback2<Map<ShareImageObject, String>>
      callback) {
    if (ObjectUtils.isEmpty(context)) {
      notifyFailure(callback, "context is empty!!!");
      return;
    }

    if ((ObjectUtils.isEmpty(imageObject) || imageObject.isEmpty())
        && (ObjectUtils.isEmpty(shareMultiImageObject) || shareMultiImageObject.isEmpty())) {
      notifyFailure(callback, "shareImageObject,shareMultiImageObject all empty!!!");
      return;
    }
    ArrayList<ShareImageObject> shareImageObjectList = new ArrayList<>();
    if (!ObjectUtils.isEmpty(imageObject) && !imageObject.isEmpty()) {
      shareImageObjectList.add(imageObject);
    }
    if (!ObjectUtils.isEmpty(shareMultiImageObject) && !shareMultiImageObject.isEmpty()) {
      shareImageObjectList.addAll(shareMultiImageObject.imageList);
    }
    resolveImagePaths(context, shareImageObjectList, callback);
  }

  public static void resolveImagePaths(final Context context, ArrayList<ShareImageObject>
      shareImageObjectList, final Callback2<Map<ShareImageObject, String>> callback) {
    if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(shareImageObjectList)) {
      notifyFailure(callback, "context or shareMultiImageObject is empty!!!");
      return;
    }

    // LinkedHashMap keeps successful items in resolution order. It is keyed by the image object,
    // so the same object listed twice ends up with the path from its later resolution.
    final Map<ShareImageObject, String> results = new LinkedHashMap<>();
    for (ShareImageObject imageObject : shareImageObjectList) {
      AppLog.log(imageObject.hashCode() + "");
    }
    // Working copy consumed by resolveNextImage, one removeFirst per step, so the caller's list is
    // not modified.
    final LinkedList<ShareImageObject> remaining = new LinkedList<>(shareImageObjectList);
    for (ShareImageObject imageObject : shareImageObjectList) {
      AppLog.log(imageObject.hashCode() + "");
    }
    // One instance drives the whole chain: each item's success or failure re-enters
    // continueResolving, which either starts the next item or, once remaining is empty, reports
    // the results. Example: for three items where the second fails, results holds the first and
    // third, and the caller gets onSuccess with a map of two entries.
    Callback2<Pair<ShareImageObject, String>> callback2 = new Callback2<Pair<ShareImageObject,
        String>>() {
      @Override
      public void onSuccess(Pair<ShareImageObject, String> pair) {
        results.put(pair.first, pair.second);
        continueResolving();
      }

      @Override
      public void onError(int code, String msg) {
        continueResolving();
      }

      // images are resolved one after another; failed ones are skipped
      private void continueResolving() {
        // The next step starts from inside the previous item's callback, so items never run in
        // parallel. After a local file copy, the chain continues on that copy's worker thread.
        if (!ObjectUtils.isEmpty(remaining)) {
          resolveNextImage(context, remaining, this);
        } else {
          // The result is an error only when every item failed; partial success still reports the
          // map.
          if (ObjectUtils.isEmpty(results)) {
            notifyFailure(callback, "decode error!!!");
          } else {
            notifyResult(callback, results);
          }
        }
      }
    };
    resolveNextImage(context, remaining, callback2);
  }

  /**
   * Removes and resolves the head of the list, pairing the path with its image object so the
   * shared callback can record which item succeeded.
   */
  private static void resolveNextImage(final Context context, final LinkedList<ShareImageObject>
      remaining, final Callback2<Pair<ShareImageObject, String>> callback) {
    if (ObjectUtils.isEmpty(remaining)) {
      notifyFailure(callback, "shareImageObjectList maybe empty!!!");
      return;
    }
    final ShareImageObject imageObject = remaining.removeFirst();
    resolveImage(context, imageObject, new Callback2<String>() {
      @Override
      public void onSuccess(String imagePath) {
        Pair<ShareImageObject, String> result = Pair.create(imageObject, imagePath);
        notifyResult(callback, result);
      }

      @Override
      public void onError(int code, String msg) {
        notifyFailureCode(callback, code, msg);
      }
    });
  }

  /**
   * A non-blank imagePath takes priority over the bitmap; only when the path is blank is the
   * bitmap saved. Exceptions, such as getCacheFile finding no cache directory, become failures
   * carrying the exception message.
   */
  private static void resolveImage(final Context context, final ShareImageObject imageObject,
      final Callback2<String> callback) {
    try {
      if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(imageObject)) {
        notifyFailure(callback, "context or imageObject is empty!!!");
        return;
      }
      if (!StringUtils.isEmpty(StringUtils.trim(imageObject.imagePath))) {
        resolveImagePath(context, imageObject.imagePath, callback);
      } else {
        // The time-based key gives each bitmap its own file name unless two saves fall in the same
        // millisecond.
        final File resultFile = createTempFile(context, System.currentTimeMillis() + "");
        if (ObjectUtils.isEmpty(resultFile)) {
          notifyFailure(callback, "resultFile is empty!!!");
          return;
        }
        if (!ObjectUtils.isEmpty(imageObject.bitmap)) {
          saveBitmapToFile(resultFile, imageObject.bitmap, callback);
        } else {
          notifyFailure(callback, "unknown error!!!");
        }
      }
    } catch (Exception e) {
      notifyFailure(callback, ObjectUtils.isEmpty(e) ? "decode failure!!!" : e.getMessage());
    }
  }

  /**
   * The temp name combines the path's hashCode with its file name, so the same path always maps to
   * the same temp file; downloadImage relies on this to reuse an earlier download when
   * keepTempFiles is true. Existence on disk is checked before the URL prefixes, and anything that
   * is neither fails.
   */
  private static void resolveImagePath(final Context context, final String imagePath, final
  Callback2<String> callback) {
    try {
      final File resultFile = createTempFile(context,
          imagePath.hashCode() + "_" + FileNameUtils.getFileName(imagePath));
      final File origFile = new File(imagePath);
      if (origFile.exists()) {
        copyImageFile(origFile, resultFile, callback);
      } else if (StringUtils.startsWith(imagePath, Constants.HTTP_PREFIX)
          || StringUtils.startsWith(imagePath, Constants.HTTPS_PREFIX)) {
        downloadImage(imagePath, resultFile, callback);
      } else {
        notifyFailure(callback, "unknown error!!!");
      }
    } catch (Exception e) {
      notifyFailure(callback, ObjectUtils.isEmpty(e) ? "decode failure!!!" : e.getMessage());
    }
  }

  /**
   * Returns without doing anything when there is no callback. A readable file already at
   * resultFile is reported without a request. With keepTempFiles false, createTempFile has just
   * deleted it, so the download always runs. The downloader's success message is forwarded as the
   * result value.
   */
  private static void downloadImage(String imagePath, final File resultFile, final Callback2<String>
      callback) {
    if (ObjectUtils.isEmpty(callback)) {
      return;
    }
    final HttpDownloader httpRequestProxy = HttpManager.getInstance().getDownloader();
    if (ObjectUtils.isEmpty(httpRequestProxy)) {
      notifyFailure(callback, "httpRequestProxy is null!!!");
      return;
    }
    if (CacheFiles.isFileReadable(resultFile)) {
      notifyResult(callback, resultFile.getAbsolutePath());
    } else {
      httpRequestProxy.download(imagePath, resultFile, new HttpCallback() {
        @Override
        public void onSuccess(String msg) {
          notifyResult(callback, msg);
        }

        @Override
        public void onError(int code, String msg) {
          notifyFailureCode(callback, code, msg);
        }
      });
    }
  }

  /**
   * Saves one bitmap outside the share flow and reports the temp file's absolute path rather than
   * the path BitmapUtils hands back.
   */
  public static void saveBitmapToTemp(final Context context, Bitmap bitmap, final Callback2<String>
      callback) {
    if (ObjectUtils.isEmpty(bitmap)) {
      notifyFailure(callback, "bitmap is null!!!");
      return;
    }
    try {
      final File resultFile = createTempFile(context, System.currentTimeMillis() + "");
      BitmapUtils.saveBitmapToFileWithLimit(resultFile, bitmap, -1, new BitmapUtils.ResultCallback<String>() {
        @Override
        public void onSuccess(String filePath) {
          notifyResult(callback, resultFile.getAbsolutePath());
        }

        @Override
        public void onError(int code, String msg) {
          notifyFailureCode(callback, code, msg);
        }
      });
    } catch (Exception e) {
      notifyFailure(callback, ObjectUtils.isEmpty(e) ? "decode failure!!!" : e.getMessage());
    }
  }

  /**
   * Same as saveBitmapToTemp but writes to a file chosen by the caller; an empty bitmap or file
   * fails before BitmapUtils is called.
   */
  public static void saveBitmapToFile(final File resultFile, Bitmap bitmap, final
  Callback2<String> callback) {
    if (ObjectUtils.isEmpty(bitmap) || ObjectUtils.isEmpty(resultFile)) {
      notifyFailure(callback, "bitmap or resultFile is null!!!");
      return;
    }
    try {
      BitmapUtils.saveBitmapToFileWithLimit(resultFile, bitmap, -1, new BitmapUtils.ResultCallback<String>() {
        @Override
        public void onSuccess(String filePath) {
          notifyResult(callback, resultFile.getAbsolutePath());
        }

        @Override
        public void onError(int code, String msg) {
          notifyFailureCode(callback, code, msg);
        }
      });
    } catch (Exception e) {
      notifyFailure(callback, ObjectUtils.isEmpty(e) ? "decode failure!!!" : e.getMessage());
    }
  }

  /**
   * Bridges CacheFiles.Callback2 to this class's Callback2, so success is delivered on the copy's
   * worker thread. A zero-length source passes the exists check here but is rejected by
   * copyFileAsync.
   */
  private static void copyImageFile(File origFile, final File resultFile, final Callback2<String>
          callback) {
    if (ObjectUtils.isEmpty(origFile) || !origFile.exists()) {
      notifyFailure(callback, "origin is null or not exists!!!");
      return;
    }
    CacheFiles.copyFileAsync(origFile, resultFile, new CacheFiles.Callback2<String>() {
      @Override
      public void onSuccess(String result) {
        notifyResult(callback, resultFile.getAbsolutePath());
      }

      @Override
      public void onError(int code, String msg) {
        notifyFailureCode(callback, code, msg);
      }

    });
  }

  /**
   * With key K the file is TEMP_FILE_PREFIX + K + IMAGE_SUFFIX in the cache directory, so every
   * temp file ends in .jpg whatever the source format. Throws when no cache directory is
   * available.
   */
  private static File createTempFile(Context context, String key) throws Exception {
    return CacheFiles.getCacheFile(context, TEMP_FILE_PREFIX + key + IMAGE_SUFFIX, keepTempFiles);
  }

  /**
   * Pure delegate to BitmapUtils, like the two methods below; sizes and results are as BitmapUtils
   * defines them.
   */
  public static byte[] compressImageFile(String path, int maxHeight, int maxWidth) {
    return BitmapUtils.compressFileToBytes(path, maxHeight, maxWidth);
  }

  public static byte[] compressBitmap(Bitmap bitmap) {
    return BitmapUtils.bitmapToBytes(bitmap);
  }

  public static Bitmap decodeScaledImage(String filePath, int maxHeight, int maxWidth) {
    return BitmapUtils.decodeCompressedBitmap(filePath, maxHeight, maxWidth);
  }

  // 回调success给调用者
  private static void notifyResult(Callback2 callback, Object result) {
    // The raw Callback2 lets one helper deliver a String, a Pair or a Map; each caller must pass a
    // result of the type its callback expects.
    if (!ObjectUtils.isEmpty(callback)) {
      callback.onSuccess(result);
    }
  }

  // 回调失败给调用者
  private static void notifyFailure(Callback2 callback, String msg) {
    notifyFailureCode(callback, ERROR_CODE, msg);
  }

  // 回调失败给调用者
  private static void notifyFailureCode(Callback2 callback, int code, String msg) {
    if (!ObjectUtils.isEmpty(callback)) {
      callback.onError(code, msg);
    }
  }

}
