package com.melrivik.core.common.widget.update_app;

import java.io.File;
import java.util.Map;

/** The HTTP the update check and the APK download go through (the app gives it). */
public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onStart();

        /** progress 0..1 of total bytes */
        void onProgress(float progress, long total);

        void onError(String error);

        void onFinish(File file);
    }
}
