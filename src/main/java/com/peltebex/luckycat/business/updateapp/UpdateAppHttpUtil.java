/*
 * Adapts the update widget's HttpManager interface onto the OkHttpConfig request layer and its
 * DownloadManager. asyncGet and asyncPost copy the caller's parameters, minus "version", into
 * HttpParams. They turn off automatic parsing and pass the raw response body to the callback's
 * onResponse. A failure passes on only its message. download queues a named file under the given
 * folder and relays start, progress, error and finish events to the FileCallback. It does nothing
 * on removal.
 */
package com.peltebex.luckycat.business.updateapp;

import android.support.annotation.NonNull;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.net.okhttpserver.DownloadManager;
import com.gx.easttv.core_framework.net.okhttpserver.listener.DownloadListener;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.net.okhttputils.model.Progress;
import com.gx.easttv.core_framework.net.okhttputils.request.GetRequest;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.update_app.HttpManager;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callback) {
        final HttpParams httpParams = new HttpParams();
        if (!AppUtils.isEmpty(params)) {
            // Removes the key from the caller's own map, so a caller that reuses the map sees it
            // without "version" afterwards.
            params.remove("version");
            // Copies each entry unchanged. The order follows the map's own iteration order, and a
            // null or empty map sends the request with no parameters.
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, String> set = (Entry) iterator.next();
                httpParams.put((String) set.getKey(), (String) set.getValue());
            }
        }
        GetRequest request = (GetRequest) OkHttpConfig.get(url).params(httpParams);
        // With auto-parse off, the result reaches the caller only through onRawResponse, which
        // hands over the undecoded body string. onSuccess is left empty.
        request.execute(new JsonCallbackCtx<String>() {
            @Override
            public void onSuccess(String data, Call call, Response response) {

            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                // Only the message is forwarded. The error code, the Response and the exception
                // are dropped.
                callback.onError(msg);
            }

            @Override
            public void onRawResponse(Response response, String data) {
                callback.onResponse(data);
            }

        }.setAutoParse(false));
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callback) {
        // Same parameter handling as asyncGet, including removing "version" from the caller's map.
        // Only the HTTP method differs.
        HttpParams httpParams = new HttpParams();
        if (!AppUtils.isEmpty(params)) {
            params.remove("version");
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, String> set = (Entry) iterator.next();
                httpParams.put((String) set.getKey(), (String) set.getValue());
            }
        }

        PostRequest request = (PostRequest) OkHttpConfig.post(url).params(httpParams);
        request.execute(new JsonCallbackCtx<String>() {
            @Override
            public void onSuccess(String data, Call call, Response response) {

            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                callback.onError(msg);
            }

            @Override
            public void onRawResponse(Response response, String data) {
                // The raw body goes straight to the update widget, which does its own JSON
                // parsing.
                callback.onResponse(data);
            }

        }.setAutoParse(false));
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final HttpManager.FileCallback listener) {
        // The download is keyed by url, and its GET request is built from the same url.
        DownloadManager.request(url, OkHttpConfig.get(url))
                .fileName(fileName)
                .folder(path + (StringUtils.endsWith(path, File.separator) ? "" : File.separator))
                .save()
                .register(new DownloadListener(fileName) {
                    @Override
                    public void onStart(Progress progress) {
                        // Every relay checks the FileCallback first, so a null callback still lets
                        // the download run silently.
                        if (!AppUtils.isEmpty(listener)) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        if (!AppUtils.isEmpty(listener)) {
                            // Hands on the library's fraction and total size unchanged. Each
                            // progress event is also logged below.
                            listener.onProgress(progress.fraction, progress.totalSize);
                        }
                        Logger.e("onProgress>> " + progress);

                    }


                    @Override
                    public void onError(Progress progress) {
                        if (!AppUtils.isEmpty(listener)) {
                            // Falls back to an empty message when there is no Progress or no
                            // exception on it, so onError never receives null from this path.
                            String msg = "";
                            if (!AppUtils.isEmpty(progress) && !AppUtils.isEmpty(progress.exception)) {
                                msg = progress.exception.getMessage();
                            }
                            listener.onError(msg);
                        }
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        if (!AppUtils.isEmpty(listener)) {
                            listener.onFinish(file);
                        }
                    }

                    // Removal is not reported, so the FileCallback gets neither finish nor error
                    // for a removed task.
                    @Override
                    public void onRemove(Progress progress) {

                    }

                }).start();
    }

}
