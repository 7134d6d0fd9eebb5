package com.melrivik.core.common.widget.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Button;

import com.melrivik.core.common.system_download.DownloadServiceHelper;
import com.melrivik.core.common.widget.update_app.listener.ExceptionCallback;
import com.melrivik.core.common.widget.update_app.listener.UpdateAppListener;
import com.melrivik.core.common.widget.update_app.util.UpdatePrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The update check and its dialog. checkNewApp asks updateUrl (POST or GET, with params) through
 * the HttpManager; the callback's parseJson says whether there is a new version. With the check
 * limit on, a new version found less than CHECK_INTERVAL ago is not offered again. The dialog
 * downloads the APK through the HttpManager and hands it to the installer; a forced update
 * (constraint) has no "later" button and cannot be cancelled.
 */
public class UpdateAppManager {
    public static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;
    private static boolean downloading;

    private final Builder builder;
    private UpdateApp updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        if (downloading) {
            callback.onUpdating();
            return;
        }
        if (builder.checkLimit && System.currentTimeMillis() - UpdatePrefs.getCheckTime(builder.activity) < CHECK_INTERVAL) {
            callback.onNoNewApp("checked recently");
            return;
        }
        callback.onStart();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onFinish();
                UpdateApp app;
                try {
                    app = callback.parseJson(result);
                } catch (Exception e) {
                    exception(e);
                    callback.onNoNewApp(e.getMessage());
                    return;
                }
                if (app != null && app.isUpdate()) {
                    updateApp = app;
                    if (builder.updateAppListener != null) {
                        builder.updateAppListener.onUpdateApp(app);
                    }
                    callback.hasNewApp(app, UpdateAppManager.this);
                } else {
                    callback.onNoNewApp("no new version");
                }
            }

            @Override
            public void onError(String error) {
                callback.onFinish();
                callback.onNoNewApp(error);
            }
        };
        Map<String, String> params = new HashMap<>(builder.params);
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, params, answer);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, params, answer);
        }
    }

    /** The dialog for the version the last check found (null when none is shown). */
    public AlertDialog showDialog() {
        final Activity activity = builder.activity;
        if (updateApp == null || activity.isFinishing()) {
            return null;
        }
        String title = TextUtils.isEmpty(updateApp.getUpdateDefDialogTitle()) ? "发现新版本" : updateApp.getUpdateDefDialogTitle();
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(title + " " + (updateApp.getNewVersion() == null ? "" : updateApp.getNewVersion()))
                .setMessage(updateApp.getUpdateLog() == null ? "" : updateApp.getUpdateLog())
                .setCancelable(!updateApp.isConstraint())
                .setPositiveButton("立即更新", null);
        if (!updateApp.isConstraint()) {
            dialog.setNegativeButton("以后再说", null);
        }
        final AlertDialog shown = dialog.show();
        Button update = shown.getButton(DialogInterface.BUTTON_POSITIVE);
        update.setTextColor(builder.themeColor);
        update.setOnClickListener(v -> {
            download(shown);
            if (!updateApp.isConstraint()) {
                shown.dismiss();
            }
        });
        if (shown.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            shown.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.themeColor);
        }
        return shown;
    }

    private void download(final AlertDialog dialog) {
        if (downloading || TextUtils.isEmpty(updateApp.getApkFileUrl())) {
            return;
        }
        downloading = true;
        final Activity activity = builder.activity;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String path = (dir != null ? dir : activity.getCacheDir()).getAbsolutePath();
        builder.httpManager.download(updateApp.getApkFileUrl(), path, "update_" + updateApp.getNewVersion() + ".apk",
                new HttpManager.FileCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (dialog.isShowing()) {
                            dialog.setMessage("下载中 " + (int) (progress * 100) + "%");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        downloading = false;
                        exception(new Exception("download failed: " + error));
                    }

                    @Override
                    public void onFinish(File file) {
                        downloading = false;
                        DownloadServiceHelper.installApk(activity, Uri.fromFile(file));
                    }
                });
    }

    private void exception(Exception e) {
        if (builder.exceptionCallback != null) {
            builder.exceptionCallback.onException(e);
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionCallback exceptionCallback;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private int themeColor;
        private UpdateAppListener updateAppListener;
        private boolean checkLimit;
        private int updateType;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setExceptionCallback(ExceptionCallback exceptionCallback) {
            this.exceptionCallback = exceptionCallback;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params == null ? new HashMap<String, String>() : params;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateAppListener(UpdateAppListener updateAppListener) {
            this.updateAppListener = updateAppListener;
            return this;
        }

        public Builder setCheckLimit(boolean checkLimit) {
            this.checkLimit = checkLimit;
            return this;
        }

        /** Kept for the caller; this dialog has one kind. */
        public Builder setUpdateType(int updateType) {
            this.updateType = updateType;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
