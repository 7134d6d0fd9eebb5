package com.gx.easttv.core_framework.net.okhttpserver;

import android.os.Handler;
import android.os.Looper;

import com.gx.easttv.core_framework.net.okhttpserver.listener.DownloadListener;
import com.gx.easttv.core_framework.net.okhttputils.model.Progress;
import com.gx.easttv.core_framework.net.okhttputils.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Downloads to files: request(tag, request).fileName(..).folder(..).register(listener).start().
 * The body goes to "name.tmp" and is renamed when complete; removeTask(tag) cancels a download
 * and deletes its file.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public static DownloadTask request(String tag, Request<?> request) {
        return new DownloadTask(tag, request);
    }

    public void removeTask(String tag) {
        DownloadTask task = tasks.remove(tag);
        if (task != null) {
            task.remove();
        }
    }

    public static class DownloadTask {
        private final Request<?> request;
        private final Progress progress = new Progress();
        private String fileName;
        private String folder;
        private DownloadListener listener;
        private Call call;

        DownloadTask(String tag, Request<?> request) {
            this.request = request;
            progress.tag = tag;
            progress.url = request.getBaseUrl();
        }

        public DownloadTask fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadTask folder(String folder) {
            this.folder = folder;
            return this;
        }

        /** Kept for the callers: tasks live as long as the process. */
        public DownloadTask save() {
            return this;
        }

        public DownloadTask register(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask start() {
            DownloadManager manager = getInstance();
            DownloadTask running = manager.tasks.put(progress.tag, this);
            if (running != null && running != this) {
                running.cancel();
            }
            final File file = new File(folder, fileName != null ? fileName : String.valueOf(progress.tag.hashCode()));
            progress.filePath = file.getAbsolutePath();
            post(0);
            call = request.client().newCall(request.generateRequest());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        write(response, file);
                        post(3);
                    } catch (IOException e) {
                        fail(e);
                    } finally {
                        response.close();
                    }
                }
            });
            return this;
        }

        private void write(Response response, File file) throws IOException {
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            progress.totalSize = response.body().contentLength();
            progress.currentSize = 0;
            int lastPercent = -1;
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize / (float) progress.totalSize;
                        int percent = (int) (progress.fraction * 100);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(1);
                        }
                    }
                }
            }
            progress.fraction = 1f;
            if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        }

        private void fail(IOException e) {
            if (call != null && call.isCanceled()) {
                return;
            }
            progress.exception = e;
            post(2);
        }

        private void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        void remove() {
            cancel();
            new File(progress.filePath + ".tmp").delete();
            new File(progress.filePath).delete();
            post(4);
        }

        /** 0 start, 1 progress, 2 error, 3 finish, 4 remove */
        private void post(final int step) {
            getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (step >= 2) {
                        getInstance().tasks.remove(progress.tag, DownloadTask.this);
                    }
                    if (listener == null) {
                        return;
                    }
                    switch (step) {
                        case 0: listener.onStart(progress); break;
                        case 1: listener.onProgress(progress); break;
                        case 2: listener.onError(progress); break;
                        case 3: listener.onFinish(new File(progress.filePath), progress); break;
                        default: listener.onRemove(progress);
                    }
                }
            });
        }
    }
}
