package com.gx.easttv.core_framework.net.okhttpserver.listener;

import com.gx.easttv.core_framework.net.okhttputils.model.Progress;

import java.io.File;

/**
 * Steps of one download (all on the main thread).
 */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
