/*
 * Prepares a ShareVideoObject for sharing. prepareVideo first resolves the cover through
 * ShareImageHelper.collectImages, then processVideo handles the video. A readable local path is
 * passed to fetchUrl, and the string it returns replaces videoUrl. A remote URL is downloaded by
 * downloadToFile into a temp file named by createTempVideoFile. The HttpDownloader is taken from
 * the HttpManager singleton on each call. Success hands back the same videoObject, changed in
 * place, and failures reach the caller's VideoCallback.onError with the downloader's code or
 * ERROR_UNKNOWN.
 */
package net.jalvavan.easttv.thirdplatform.share.helper;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Map;

import net.jalvavan.easttv.thirdplatform.AppLog;
import net.jalvavan.easttv.thirdplatform.http.HttpManager;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpCallback;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpDownloader;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpStringCallback;
import net.jalvavan.easttv.thirdplatform.util.FileNameUtils;
import net.jalvavan.easttv.thirdplatform.util.ObjectUtils;
import net.jalvavan.easttv.thirdplatform.util.StringUtils;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareVideoObject;

/**
 * 视频分享帮助类
 */
public class VideoShare {

    /**
     * Static, so every call shares it; it is passed to CacheFiles.getCacheFile as the overwrite
     * flag when a temp video file is created.
     */
    public static boolean overwrite = false;

    /**
     * Error code for failures that have no code of their own, such as the argument checks that go
     * through the two-argument notifyFailure.
     */
    public static final int ERROR_UNKNOWN = -1073741823;
    /**
     * A temp video file name is this prefix, then a hash of the URL plus the current time, then
     * the URL's extension or VIDEO_EXTENSION.
     */
    public static final String TEMP_VIDEO_PREFIX = "_temp_nge_thirdplatform_share_video_";
    public static final String VIDEO_EXTENSION = ".mp4";
    /**
     * Both prefixes are matched with containsAny, so a string that holds either one anywhere
     * counts as a link in fetchUrl and isUrl.
     */
    public static String HTTP_PREFIX = "http://";
    public static String HTTPS_PREFIX = "https://";

    /**
     * Rejects an empty context or video object, then resolves the cover before processVideo
     * handles the video itself.
     */
    public static void prepareVideo(final Context context, final ShareVideoObject videoObject, final VideoCallback<ShareVideoObject> callback) {
        if (ObjectUtils.isEmpty(context)) {
            notifyFailure(callback, "context is empty!!!");
            return;
        }

        if (ObjectUtils.isEmpty(videoObject) || videoObject.isEmpty()) {
            notifyFailure(callback, "shareVideoObject empty!!!");
            return;
        }

        // This temporary image object carries the cover in the fields collectImages reads, so it
        // can be reused. The same instance is the key looked up in the result map below.
        final ShareImageObject imageObject = new ShareImageObject();

        // Copies the video's three cover sources onto the temporary image object.
        imageObject.thumbData = videoObject.thumbData;
        imageObject.imagePath = videoObject.thumbPath;
        imageObject.bitmap = videoObject.bitmap;

        // A cover failure never stops the share: the empty-map, success and error branches all go
        // on to processVideo, with or without an updated thumbPath.
        ShareImageHelper.collectImages(context, imageObject, null, new ShareImageHelper.Callback2<Map<ShareImageObject, String>>() {
            @Override
            public void onSuccess(Map<ShareImageObject, String> stringShareImageObjectMap) {
                if (ObjectUtils.isEmpty(stringShareImageObjectMap)) {
                    processVideo(context, videoObject, callback);
                } else {
                    // The result map is keyed by the image object passed in, so the lookup uses
                    // that same instance. thumbPath changes only when the returned path is
                    // readable; otherwise the old value stays.
                    String localPath = stringShareImageObjectMap.get(imageObject);
                    if (CacheFiles.isPathReadable(localPath)) {
                        videoObject.thumbPath = localPath;
                    }
                    AppLog.d("localPath>>" + localPath);
                    processVideo(context, videoObject, callback);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                processVideo(context, videoObject, callback);
            }
        });
    }

    /**
     * Checks its inputs again because it runs from callbacks. A missing videoUrl fails here,
     * before any file or network work.
     */
    private static void processVideo(final Context context, final ShareVideoObject videoObject, final VideoCallback<ShareVideoObject> callback) {
        if (ObjectUtils.isEmpty(context)) {
            notifyFailure(callback, "context is empty!!!");
            return;
        }

        if (ObjectUtils.isEmpty(videoObject) || videoObject.isEmpty()) {
            notifyFailure(callback, "shareVideoObject empty!!!");
            return;
        }

        String videoUrl = videoObject.videoUrl;
        if (ObjectUtils.isEmpty(videoUrl)) {
            notifyFailure(callback, "videoUrl trimToEmptyNull!!!");
            return;
        }
        // 本地文件
        if (CacheFiles.isPathReadable(videoUrl)) {
            // For a readable local path, localPath keeps the file path and videoUrl is replaced by
            // the string fetchUrl yields. An empty result counts as failure.
            videoObject.localPath = videoUrl;
            fetchUrl(videoUrl, false, new VideoCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!ObjectUtils.isEmpty(s)) {
                        videoObject.videoUrl = s;
                        callback.onSuccess(videoObject);
                    } else {
                        notifyFailure(callback, "uploadVideoFile error");
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    notifyFailure(callback, errorCode, errorMessage);
                }
            });
        } else {
            // 下载文件
            String extension = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
            // For example, a URL ending in /clip.mov gives extension mov and suffix .mov. With no
            // extension the suffix is empty and createTempVideoFile falls back to .mp4.
            String suffix = ObjectUtils.isEmpty(extension) ? "" : "." + extension;
            try {
                // Hashing the URL together with the current time gives each call a new file name,
                // so repeated shares of one URL each get their own temp file.
                downloadToFile(videoUrl, createTempVideoFile(context, FileNameUtils.hashName(videoUrl + System.currentTimeMillis()), suffix), new VideoCallback<String>() {
                    @Override
                    public void onSuccess(String localPath) {
                        if (CacheFiles.isPathReadable(localPath)) {
                            videoObject.localPath = localPath;
                            callback.onSuccess(videoObject);
                        } else {
                            notifyFailure(callback, "downloadVideoToFile error");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        notifyFailure(callback, errorCode, errorMessage);
                    }
                });
            } catch (Exception e) {
                // An exception thrown while creating the temp file or starting the download
                // becomes a failure carrying its message, or a fixed text when the exception is
                // empty.
                notifyFailure(callback, ObjectUtils.isEmpty(e) ? "decodeVideo exception" : e.getMessage());
            }
        }
    }

    /**
     * Strings that already contain an http or https prefix pass straight through; any other string
     * is sent to the downloader's fetch, and its string result is used. The only caller in this
     * class passes checkFormat false, so the fetched result is not checked with isUrl.
     */
    private static void fetchUrl(String url, final boolean checkFormat, final VideoCallback<String> callback) {
        // With no callback there is no one to report to, so it returns without making a request.
        if (ObjectUtils.isEmpty(callback)) {
            return;
        }
        HttpDownloader httpRequestProxy = HttpManager.getInstance().getDownloader();
        if (ObjectUtils.isEmpty(httpRequestProxy)) {
            notifyFailure(callback, "httpRequestProxy is null!!!");
            return;
        }
        // 链接
        if (StringUtils.containsAny(url, HTTP_PREFIX, HTTPS_PREFIX)) {
            notifySuccess(callback, url);
        } else {
            httpRequestProxy.fetch(
                    url,
                    new HttpStringCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (checkFormat && !isUrl(result)) {
                                notifyFailure(callback, "url maybe not url format");
                            } else {
                                notifySuccess(callback, result);
                            }
                        }

                        @Override
                        public void onError(int errorType, String message) {
                            notifyFailure(callback, errorType, message);
                        }
                    });
        }
    }

    private static void downloadToFile(String videoUrl, File cacheFile, final VideoCallback<String> callback) {
        if (ObjectUtils.isEmpty(callback)) {
            return;
        }

        HttpDownloader httpDownloader = HttpManager.getInstance().getDownloader();
        if (ObjectUtils.isEmpty(httpDownloader)) {
            notifyFailure(callback, "httpRequestProxy is null!!!");
            return;
        }

        // A cache file that is already readable is reused without downloading. Otherwise the path
        // the download reports must itself be readable to count as success.
        if (CacheFiles.isFileReadable(cacheFile)) {
            notifySuccess(callback, cacheFile.getAbsolutePath());
        } else {
            httpDownloader.download(
                    videoUrl,
                    cacheFile,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (CacheFiles.isPathReadable(result)) {
                                notifySuccess(callback, result);
                            } else {
                                notifyFailure(callback, "downloadVideoToFile error");
                            }
                        }

                        @Override
                        public void onError(int errorType, String message) {
                            notifyFailure(callback, errorType, message);
                        }
                    });
        }
    }

    /**
     * Whatever CacheFiles.getCacheFile throws propagates to processVideo, which catches it.
     */
    private static File createTempVideoFile(Context context, String cacheFileName, String suffix) throws Exception {
        return CacheFiles.getCacheFile(context, TEMP_VIDEO_PREFIX + cacheFileName + (ObjectUtils.isEmpty(suffix) ? VIDEO_EXTENSION : suffix), overwrite);
    }

    /**
     * Both notify helpers drop the result silently when the callback is empty.
     */
    private static void notifySuccess(VideoCallback callback, Object o) {
        if (!ObjectUtils.isEmpty(callback)) {
            callback.onSuccess(o);
        }
    }

    private static void notifyFailure(VideoCallback callback, String errorMessage) {
        notifyFailure(callback, ERROR_UNKNOWN, errorMessage);
    }

    private static void notifyFailure(VideoCallback callback, int errorType, String errorMessage) {
        if (!ObjectUtils.isEmpty(callback)) {
            callback.onError(errorType, errorMessage);
        }
    }

    public static boolean isUrl(String url) {
        return StringUtils.containsAny(url, HTTP_PREFIX, HTTPS_PREFIX);
    }

    public interface VideoCallback<T> {
        void onSuccess(T t);

        void onError(int errorType, String errorMessage);
    }
}
