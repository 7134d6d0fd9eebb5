/*
 * Validates, locates and copies files for the share helpers. copyFileAsync checks the source with
 * isFileReadable, then copies it on a background executor thread through copyStream, and reports
 * either the destination path or an error message to a Callback2; every failure raised here uses
 * ERROR_CODE. getCacheFile builds a file under the directory chosen by getCacheDirPath. Unless
 * asked to keep it, getCacheFile deletes a readable file already at that name so the caller starts
 * fresh.
 */
package net.jalvavan.easttv.thirdplatform.share.helper;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalvavan.easttv.thirdplatform.AppLog;
import net.jalvavan.easttv.thirdplatform.util.ObjectUtils;
import net.jalvavan.easttv.thirdplatform.util.StringUtils;

public class CacheFiles {

  /**
   * Code passed to onError for every failure reported by this class; the message string carries
   * the detail.
   */
  private static final int ERROR_CODE = -1073741823;

  /**
   * Result listener for copyFileAsync; callbacks for the copy itself arrive on the executor's
   * worker thread, not the caller's.
   */
  public interface Callback2<T> {

    void onSuccess(T result);

    void onError(int code, String msg);
  }

  /**
   * Validation failures are reported on the calling thread before returning, and the copy runs
   * later on a worker thread. A zero-length source counts as unreadable. The destination is
   * truncated, not appended, and its absolute path is the success value.
   */
  public static synchronized void copyFileAsync(final File origin, final File result,
      final Callback2<String> callback) {
    if (!isFileReadable(origin)) {
      notifyFailure(callback, "origin is null or not exists!!!");
      return;
    }
    if (ObjectUtils.isEmpty(result)) {
      notifyFailure(callback, "result is null!!!");
      return;
    }
    // The outer executor's only task is to start the inner one; each executor is shut down after
    // its task is submitted or finished, so both threads end once the copy completes.
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    executorService.execute(new Runnable() {
      @Override
      public void run() {
        final ExecutorService decodeService = Executors.newSingleThreadExecutor();
        decodeService.execute(new Runnable() {
          @Override
          public void run() {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
              inputStream = new FileInputStream(origin);
              outputStream = new FileOutputStream(result, false);
              copyStream(inputStream, outputStream);
              notifySuccess(callback, result.getAbsolutePath());
            } catch (Exception e) {
              e.printStackTrace();
              notifyFailure(callback, ObjectUtils.isEmpty(e) ? "decodeFile failure!!!"
                  : e.getMessage());
            } finally {
              // Closing here covers the case where copyStream throws before reaching its own close
              // calls; closeQuietly ignores nulls and only prints close errors.
              closeQuietly(inputStream);
              closeQuietly(outputStream);
              if (!ObjectUtils.isEmpty(decodeService) && !decodeService.isShutdown()) {
                decodeService.shutdown();
              }
            }
          }
        });
      }
    });
    executorService.shutdown();

  }

  /**
   * Null-tolerant close that prints and swallows IOException, so cleanup in a finally block does
   * not throw a new exception.
   */
  static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Throws when no cache directory path is available. With saveFile false, an existing readable
   * file of that name is deleted, so readability checks on it fail until it is rewritten; with
   * saveFile true it is left in place for reuse. The returned File is not created on disk.
   */
  public static File getCacheFile(Context context, String outPath, boolean saveFile)
      throws Exception {
    String cacheDirPath = getCacheDirPath(context);
    if (StringUtils.isEmpty(cacheDirPath)) {
      throw new Exception("The sd card is not available");
    }
    File file = new File(cacheDirPath, outPath);
    if (!saveFile && isFileReadable(file)) {
      AppLog.log("file.delete()>>" + file.getAbsolutePath());
      file.delete();
    }
    AppLog.log(file.getAbsolutePath());
    return file;
  }

  public static String getCacheDirPath(Context context) {
    File cacheDir;
    String state = Environment.getExternalStorageState();
    // The external cache is preferred when storage is mounted or is not removable; if the external
    // cache is null or missing on disk, the app's internal cache is used instead.
    if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
      cacheDir = context.getExternalCacheDir();
      if (cacheDir == null || !cacheDir.exists()) {
        cacheDir = context.getCacheDir();
      }
    } else {
      cacheDir = context.getCacheDir();
    }
    // Creates the directory chain if absent; the result of mkdirs is not checked, so the path is
    // returned either way.
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    String cacheDirPath = cacheDir.getPath();
    AppLog.log("cacheDirPath>>" + cacheDirPath);
    return cacheDirPath;
  }

  /**
   * Copies in 4 KB chunks until read returns -1, then flushes and closes both streams itself.
   */
  private static void copyStream(InputStream inputStream, OutputStream outputStream)
      throws Exception {
    if (ObjectUtils.isEmpty(inputStream) || ObjectUtils.isEmpty(outputStream)) {
      throw new NullPointerException("inputStream or outputStream maybe empty!!!");
    }
    byte[] buffer = new byte[4096];
    int length;
    while (-1 != (length = inputStream.read(buffer))) {
      outputStream.write(buffer, 0, length);
    }
    outputStream.flush();
    inputStream.close();
    outputStream.close();
  }

  /**
   * A directory counts as readable when it exists and can be read; a regular file must also be
   * non-empty, so a 0-byte file returns false. Any other kind of entry returns false.
   */
  public static boolean isFileReadable(File file) {
    return file != null && file.exists() && file.canRead() && (file.isDirectory() || file
        .isFile() && file.length() > 0);
  }

  /**
   * A null or empty path returns false without touching the file system.
   */
  public static boolean isPathReadable(String path) {
    if (!StringUtils.isEmpty(path)) {
      File file = new File(path);
      return isFileReadable(file);
    }
    return false;
  }

  // 回调success给调用者
  private static void notifySuccess(Callback2 callback, String imagePath) {
    if (!ObjectUtils.isEmpty(callback)) {
      callback.onSuccess(imagePath);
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
