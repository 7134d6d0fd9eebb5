/*
 * Supplies text a web page needs, preferring a copy downloaded into the app cache and falling back
 * to text bundled in the assets. requestWithCache reads the asset first and passes it to
 * loadCachedOrDownload. That method reads the cached file while isExpired says it is fresh, and
 * otherwise downloads it again through DownloadManager. Either way, loadUrlContent reads the file
 * and posts the answer to the caller's LooperHandler. After a download that reads back non-blank,
 * the current time is stored under cacheTimeSaveKey, and isExpired measures against that stored
 * time. parseAndMerge separately parses two JSON string arrays and merges them, without
 * duplicates, into earlier lists.
 */
package com.peltebex.luckycat.common.jsapi;

import android.content.Context;

import com.gx.easttv.core_framework.net.okhttpserver.DownloadManager;
import com.gx.easttv.core_framework.net.okhttpserver.listener.DownloadListener;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.model.Progress;
import com.gx.easttv.core_framework.net.okhttputils.request.GetRequest;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.CacheUtils;
import com.peltebex.luckycat.common.util.AssetTextReader;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.global.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public class JsFileCache {

    /**
     * As notifyResult calls it, result is the downloaded or cached text when that is non-empty and
     * the fallback text otherwise. filePath receives the fallback text, not a path, and content is
     * the text that was read, possibly null or empty.
     */
    public interface TripleCallback {
        void onResult(String result, String filePath, String content);
    }

    /**
     * parseAndMerge passes the merged local list as t and the merged online list as q.
     */
    public interface PairCallback<T, Q> {
        void onPair(T t, Q q);
    }

    /**
     * With no context or handler it answers at once with all three callback arguments null, before
     * any asset is read.
     */
    public static synchronized void requestWithCache(final Context context, final LooperHandler tag, final String cacheSubDir, final String cacheFileName, final String assetFileName, final String requestApi, final int cacheTime, final String cacheTimeSaveKey, final TripleCallback callback) {
        if (AppUtils.isNullOrEmpty(context) || AppUtils.isNullOrEmpty(tag)) {
            notifyResult(null, null, callback);
            return;
        }
        AssetTextReader.readAssetText(context, assetFileName, new AssetTextReader.ReadCallback() {
            @Override
            public void onResult(final String result) {
                // The asset text becomes the fallback that every later failure path hands to the
                // callback.
                loadCachedOrDownload(context, tag, result, cacheSubDir, cacheFileName, requestApi, cacheTime, cacheTimeSaveKey, callback);
            }
        });

    }

    public static synchronized void loadCachedOrDownload(final Context context, final LooperHandler tag, final String local, final String cacheSubDir, final String cacheFileName, final String url, final int cacheTime, final String cacheTimeSaveKey, final TripleCallback callback) {

        // The fallback is already known here, so a missing context or handler answers with it
        // instead of null.
        if (AppUtils.isNullOrEmpty(context) || AppUtils.isNullOrEmpty(tag)) {
            notifyResult(local, null, callback);
            return;
        }
        String cacheDir = CacheUtils.getCacheSubDirPath(context, cacheSubDir);
        // While the cached file exists and its stored time is within cacheTime, the file is read
        // from disk with saveTime false, so a cache hit never pushes the expiry forward.
        if (!isExpired(context, cacheSubDir, cacheFileName, cacheTime, cacheTimeSaveKey)) {
            loadUrlContent(tag, buildFilePath(context, cacheSubDir, cacheFileName), local, false, cacheTimeSaveKey, callback);
            return;
        }
        // The listener's own tag field hides the parameter inside it.
        final LooperHandler handler = tag;
        // The download is saved as cacheFileName in the same sub-directory that isExpired and
        // buildFilePath look in, so the next call finds it there.
        DownloadManager.request(url, (GetRequest) OkHttpConfig.get(url)
                        .removeCommonParamKeyList()
                        .removeCommonHeaderKeys())
                .fileName(cacheFileName)
                .folder(cacheDir)
                .save()
                .register(new DownloadListener(cacheFileName + System.currentTimeMillis()) {

                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        // Drops the task registered under url before reading the file. saveTime
                        // true makes a non-blank read record the new timestamp.
                        DownloadManager.getInstance().removeTask(url);
                        loadUrlContent(handler, file.getAbsolutePath(), local, true, cacheTimeSaveKey, callback);
                    }

                    @Override
                    public void onError(Progress progress) {
                        // A failed download answers with the fallback only and writes no
                        // timestamp, so the cache still counts as expired and the next call
                        // downloads again.
                        DownloadManager.getInstance().removeTask(url);
                        notifyResult(local, null, callback);
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                })
                .start();
    }

    /**
     * Never throws for bad input, because the finally block always calls back. If localStr fails,
     * neither new list is set and only the old lists are merged; if only onlineStr fails, the new
     * local list is merged too.
     */
    public synchronized static void parseAndMerge(String localStr, String onlineStr, final ArrayList<String> oldLocal, final ArrayList<String> oldOnline, final PairCallback<ArrayList<String>, ArrayList<String>> callback) {
        ArrayList<String> newLocal = null;
        ArrayList<String> newOnline = null;
        try {
            JSONArray localArray, onlineArray;
            localArray = new JSONArray(localStr);
            // Fully qualified because the imported AppUtils is the com.melrivik.core one; this
            // call uses the app's own helper.
            newLocal = com.peltebex.luckycat.common.util.AppUtils.jsonArrayToStringList(localArray);
            onlineArray = new JSONArray(onlineStr);
            newOnline = com.peltebex.luckycat.common.util.AppUtils.jsonArrayToStringList(onlineArray);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 解析失败时只合并已得到的本地列表
            mergeLists(newLocal, newOnline, oldLocal, oldOnline, callback);
        }
    }

    /**
     * Old entries go in before new ones, and LinkedHashMap keeps a key's first position when the
     * key is put again, so duplicates collapse without reordering: old online [a, b] plus new
     * online [b, c] gives [a, b, c]. Both lists handed to the callback are new and never null, and
     * they are empty when nothing was given.
     */
    private static void mergeLists(final ArrayList<String> newLocal, final ArrayList<String> newOnline, final ArrayList<String> oldLocal, final ArrayList<String> oldOnline, final PairCallback<ArrayList<String>, ArrayList<String>> callback) {
        Map<String, String> resultLocal = new LinkedHashMap<>();

        Map<String, String> resultOnline = new LinkedHashMap<>();

        if (!AppUtils.isNullOrEmpty(oldLocal)) {
            putEntries(resultLocal, oldLocal, true);
        }

        if (!AppUtils.isNullOrEmpty(newLocal)) {
            putEntries(resultLocal, newLocal, true);
        }

        if (!AppUtils.isNullOrEmpty(oldOnline)) {
            putEntries(resultOnline, oldOnline, false);
        }

        if (!AppUtils.isNullOrEmpty(newOnline)) {
            putEntries(resultOnline, newOnline, false);
        }

        Collection<String> localValues = resultLocal.values();
        ArrayList<String> mergeLocal = new ArrayList<>();
        appendValues(mergeLocal, localValues);

        Collection<String> onlineValues = resultOnline.values();
        ArrayList<String> mergeOnline = new ArrayList<>();
        appendValues(mergeOnline, onlineValues);

        if (!AppUtils.isNullOrEmpty(callback)) {
            callback.onPair(mergeLocal, mergeOnline);
        }
    }

    private static void appendValues(ArrayList<String> list, Collection<String> values) {
        if (list != null && !AppUtils.isNullOrEmpty(values)) {
            for (String value : values) {
                list.add(value);
            }
        }
    }


    /**
     * With leadingColon, a value already starting with AppConstants.HTTPS_PREFIX or HTTP_PREFIX is
     * kept once. Any other value is stored twice, once behind each prefix. Empty values are
     * skipped.
     */
    private static void putEntries(Map<String, String> map, ArrayList<String> values, boolean leadingColon) {
        if (map == null || AppUtils.isNullOrEmpty(values)) {
            return;
        }
        for (String value : values) {
            if (AppUtils.isNullOrEmpty(value)) {
                continue;
            }
            if (leadingColon) {
                if (StringUtils.startsWithAny(value, new CharSequence[]{AppConstants.HTTPS_PREFIX, AppConstants.HTTP_PREFIX})) {
                    map.put(value, value);
                } else {
                    map.put(AppConstants.HTTP_PREFIX + value, AppConstants.HTTP_PREFIX + value);
                    map.put(AppConstants.HTTPS_PREFIX + value, AppConstants.HTTPS_PREFIX + value);
                }
            } else {
                // Online values are stored exactly as given, so only exact duplicates merge.
                map.put(value, value);
            }
        }
    }

    /**
     * def is the fallback text, and filePath is only read, never passed on. Without a handler the
     * answer is the fallback, given at once without reading the file.
     */
    private static void loadUrlContent(final LooperHandler tag, String filePath, final String def, final boolean saveTime, final String cacheTimeSaveKey, final TripleCallback callback) {
        if (AppUtils.isNullOrEmpty(tag)) {
            notifyResult(def, null, callback);
            return;
        }
        CacheUtils.readFileAsync(filePath, new CacheUtils.ReadCallback() {
            @Override
            public void onResult(final String s) {
                // Posting moves the timestamp write and the callback onto the handler's thread,
                // whichever thread the read reports on.
                tag.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a download whose file reads back non-blank refreshes the time; an
                        // empty download leaves the old timestamp in place, so the cache stays
                        // expired.
                        if (saveTime && !AppUtils.isBlank(s)) {
                            saveFile(com.peltebex.luckycat.common.util.AppUtils.getAppContext(), cacheTimeSaveKey, System.currentTimeMillis() + "");
                        }
                        notifyResult(def, s, callback);
                    }
                });
            }
        });
    }

    /**
     * localPath carries the fallback text, not a path. Example: content "abc" gives
     * onResult("abc", fallback, "abc"), and content null gives onResult(fallback, fallback, null).
     * A null callback is ignored.
     */
    private static void notifyResult(String localPath, String content, TripleCallback callback) {
        if (!AppUtils.isNullOrEmpty(callback)) {
            if (!AppUtils.isNullOrEmpty(content)) {
                callback.onResult(content, localPath, content);
            } else {
                callback.onResult(localPath, localPath, content);
            }
        }
    }

    /**
     * Must produce the same path isExpired checks; a null context gives null.
     */
    private static synchronized String buildFilePath(Context context, String cacheSubDir, String cacheFileName) {
        if (AppUtils.isNullOrEmpty(context)) {
            return null;
        }
        return CacheUtils.getCacheSubDirPath(context, cacheSubDir) + File.separator + cacheFileName;
    }

    public synchronized static void saveFile(Context context, String key, String data) {
        LuckyCatPrefs.saveH5CacheData(context, key, data);
    }

    /**
     * A null context counts as not expired. cacheTime is in milliseconds and is compared with the
     * absolute gap from the stored time: stored 1,000,000, now 4,000,000 and cacheTime 3,600,000
     * give a gap of 3,000,000, so the cache is not expired. Because the gap is absolute, a clock
     * moved back by more than cacheTime also expires it.
     */
    public synchronized static boolean isExpired(Context context, String downloadDir, String fileName, int cacheTime, String cacheTimeSaveKey) {
        if (AppUtils.isNullOrEmpty(context)) {
            return false;
        }
        String dir = CacheUtils.getCacheSubDirPath(context, downloadDir);
        String filePath = dir + File.separator + fileName;
        boolean fileValid = CacheUtils.isFilePathValid(filePath);//检查文件是否存在
        if (!fileValid) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String prevSaveTime = LuckyCatPrefs.getH5CacheData(context, cacheTimeSaveKey);
        long prevTime = NumberUtils.toLong(prevSaveTime);
        return Math.abs(currentTimeMillis - prevTime) > cacheTime;
    }


}
