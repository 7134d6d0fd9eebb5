/*
 * File helpers built on FileUtils: an async whole-file read delivered through ReadCallback, cache
 * directory and file resolution, and validity checks for files and paths. getCacheFile and
 * getCacheFileInDir find the cache root through getCacheSubDirPath, create any missing folders,
 * and can clear an existing file first. getCacheSubDirPath prefers external cache storage and
 * falls back to internal cache. isFileValid is the shared test used by the cache-file lookup and
 * by isFilePathValid.
 */
package com.melrivik.core.common.util;

import android.content.Context;
import android.os.Environment;

import com.gx.easttv.core_framework.utils.FileUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheUtils extends FileUtils {

    public static void readFileAsync(final String path, final ReadCallback callback) {
        // Each call starts its own single-thread executor, which the task shuts down itself when
        // done.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream stringBuilder = new ByteArrayOutputStream();
                try {
                    FileInputStream fis = new FileInputStream(path);
                    int length = 0;
                    byte[] buf  = new byte[1024];
                    // read returns -1 at end of file, and the loop stops on any non-positive
                    // count.
                    length = fis.read(buf);
                    while (length > 0) {
                        // Bytes are collected and decoded once with the platform default charset.
                        stringBuilder.write(buf, 0, length);
                        length = fis.read(buf);
                    }
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The callback runs in finally on the worker thread, so it fires even after a
                    // read error. It then receives whatever bytes were read so far, possibly an
                    // empty string.
                    if (callback != null) {
                        callback.onResult(stringBuilder.toString());
                    }
                    try {
                        if (executorService != null && !executorService.isShutdown()) {
                            executorService.shutdown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface ReadCallback {
        void onResult(String result);
    }

    public synchronized static File getCacheFile(Context context, String fileName, boolean append) throws Exception {
        return getCacheFileInDir(context, null, fileName, append);
    }

    public synchronized static File getCacheFileInDir(Context context, String dir, String fileName, boolean append) throws Exception {
        String cacheDirPath = getCacheDirPath(context);
        // An empty root path is raised as an exception rather than returned.
        if (StringUtils.isEmpty(cacheDirPath)) {
            throw new Exception("The sd card is not available");
        } else {
            // A non-null dir is appended as a subfolder; separators inside it produce nested
            // folders through mkdirs.
            if (!AppUtils.isNull(dir)) {
                cacheDirPath += File.separator + dir;
            }
            File cacheDir = new File(cacheDirPath);
            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }

            File cacheFile = new File(cacheDirPath, fileName);
            // With append false, an existing readable non-empty file is deleted so the caller
            // starts fresh; a zero-length file is left in place. The returned File may not exist
            // yet.
            if(!append && isFileValid(cacheFile)){
                cacheFile.delete();
            }

            return cacheFile;
        }
    }

    public synchronized static String getCacheDirPath(Context context){
        return getCacheSubDirPath(context, null);
    }

    public synchronized static String getCacheSubDirPath(Context context, String subDir) {
        File cacheDir;
        // Internal cache is chosen only when external storage is both unmounted and removable.
        // Otherwise the external cache is tried and replaced by internal cache when it is null or
        // missing.
        if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cacheDir = context.getCacheDir();
        } else {
            cacheDir = context.getExternalCacheDir();
            if (cacheDir == null || !cacheDir.exists()){
                cacheDir = context.getCacheDir();
            }
        }

        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }

        String cachePath = cacheDir.getPath();
        // A non-null subDir is appended and created if absent; the returned path is a string, not
        // a checked directory.
        if (!AppUtils.isNull(subDir)) {
            cachePath += File.separator + subDir;

            cacheDir = new File(cachePath);
            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }
        }
        return cachePath;
    }

    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int length;
        // Copies in 4 KB chunks until read returns -1, then flushes and closes both streams, so
        // callers must not reuse them afterwards.
        while (-1 != (length = input.read(buffer))) {
            output.write(buffer, 0, length);
        }
        output.flush();
        input.close();
        output.close();
    }

    public synchronized static boolean isFileValid(File file) {
        boolean valid = false;
        // Any readable existing directory counts as valid whatever its contents; a regular file
        // must also be non-empty, so a zero-byte file returns false.
        if (file != null && file.exists() && file.canRead()) {
            if (file.isDirectory()) {
                valid = true;
            } else if (file.isFile() && file.length() > 0) {
                valid = true;
            }
        }
        return valid;
    }

    public synchronized static boolean isFilePathValid(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);

        return isFileValid(file);
    }
}
