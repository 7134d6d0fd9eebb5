/*
 * Starts file downloads through the Android DownloadManager from a SystemFileDownloadConfig and
 * remembers each download's file name by download id. requestAndDownload asks for storage
 * permission and, once it is granted, calls startDownload. startDownload either enables the system
 * download service when it is off or hands the config to enqueueDownload. enqueueDownload builds
 * the request, saves into the app's external Downloads folder and records the guessed file name
 * under the returned id. The one shared instance holds that id-to-name map, so ApkInstallReceiver
 * can look the name up and forget it when the download completes.
 */
package com.melrivik.core.common.system_download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import com.gx.easttv.core_framework.easypermission.PermissionAction;
import com.gx.easttv.core_framework.easypermission.PermissionManager;
import com.gx.easttv.core_framework.easypermission.model.Permission;
import com.melrivik.core.R;
import com.melrivik.core.common.permission.PermissionDeniedHandler;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 系统下载api使用类
 * 通过 easypermission 在调用前申请存储权限
 */
public class SystemFileDownloader {
    /**
     * ApkInstallReceiver checks recorded file names for this suffix to decide whether a finished
     * download is installed.
     */
    public static final CharSequence APK_EXTENSION = ".apk";
    /**
     * Created on the first getInstance call and reused afterwards, so the name map is shared by
     * all callers.
     */
    private static SystemFileDownloader instance;

    /**
     * 记录下载文件名称,可用于在回调时获取应用安装包名
     */
    private LinkedHashMap<Long, String> fileNamesById = new LinkedHashMap<>();

    private SystemFileDownloader() {
    }

    /**
     * 获取单例对象
     *
     * @return 已初始化的 SystemFileDownloader
     */
    public static SystemFileDownloader getInstance() {
        if (instance == null) {
            instance = new SystemFileDownloader();
        }
        return instance;
    }

    /**
     * 请求权限并且开启下载
     *
     * @param context 上下文
     * @param config  配置实体
     */
    public void requestAndDownload(final Context context,
                                   final SystemFileDownloadConfig config) {
        // Does nothing when context or config is null; on this path the download starts only from
        // the granted callback, after the permission result arrives.
        if (!AppUtils.isNull(context) && !AppUtils.isNull(config)) {
            PermissionManager.with(context)
                    .request()
                    .permission(Permission.Group.STORAGE)
                    .rationale(new PermissionDeniedHandler())
                    .onGranted(new PermissionAction<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // startDownload uses the config's own context, not the context passed
                            // to requestAndDownload.
                            startDownload(config);
                        }
                    })
                    .onDenied(new PermissionAction<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> data) {
                            // On denial only a message is shown and nothing is queued.
                            ToastUtils.show(context, context.getString(R.string.permission_download_storage));
                        }
                    })
                    .start();
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(final SystemFileDownloadConfig config) {
        // Returns silently when the config or its context is null.
        if (!AppUtils.isNull(config) && !AppUtils.isNull(config.getContext())) {
            try {
                // When the service is disabled this branch only enables it and queues nothing, so
                // the download has to be started again afterwards.
                if (!DownloadServiceHelper.isDownloadServiceEnabled(config.getContext())) {
                    ToastUtils.show(config.getContext(), "下载服务不可用,请您启用");
                    // 启用服务组件
                    DownloadServiceHelper.enableDownloadService(config.getContext());
                } else {
                    // 开始下载
                    enqueueDownload(config);
                }
            } catch (Exception e) {
                // Any exception from checking, enabling or queueing ends here and is reported with
                // a generic failure message.
                e.printStackTrace();
                ToastUtils.show(config.getContext(), "下载失败");
            }
        }
    }

    /**
     * 加入下载队列
     *
     * @return 下载 id，无法下载时为 -1
     */
    private long enqueueDownload(SystemFileDownloadConfig config) {
        long newDownloadId = -1;
        if (AppUtils.isNull(config) || AppUtils.isNull(config.getContext()) || AppUtils.isEmpty(config.getUrl())) {
            return newDownloadId;
        }
        Context context = config.getContext();
        //从地址中获取文件名
        String guessFileName = URLUtil.guessFileName(config.getUrl(), null, null);
        // The Request constructor throws IllegalArgumentException for URIs whose scheme is not
        // http or https; the catch in startDownload turns that into the failure message.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.getUrl()));
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        request.setAllowedOverRoaming(config.isAllowedOverRoaming());
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());

        // Media scanning is requested only when the config asks for it; create turns it on.
        if (config.isAllowScanning()) {
            request.allowScanningByMediaScanner();
        }
        // The notification stays visible while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(config.isVisibleInDownloadsUi());
        // The file is saved under the name guessed from the URL; for example a URL ending in
        // /app.apk is saved as app.apk, and that .apk suffix is what later makes
        // ApkInstallReceiver install it.
        request.setDestinationInExternalFilesDir(config.getContext(), Environment.DIRECTORY_DOWNLOADS, guessFileName);

        // Title and description are applied only when non-empty.
        String title = config.getTitle();
        if (!AppUtils.isEmpty(title)) {
            request.setTitle(title);
        }

        String description = config.getDescription();
        if (!AppUtils.isEmpty(description)) {
            request.setDescription(description);
        }

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //添加一个下载任务
        newDownloadId = downloadManager.enqueue(request);
        // Recording the name under the returned id is how the completion receiver finds it; an id
        // already in the map has its name replaced.
        rememberFileName(newDownloadId, guessFileName);
        ToastUtils.show(context, "开始下载 " + guessFileName);
        return newDownloadId;
    }


    /**
     * Recreates the map if it is null; getFileName and forgetDownload use the same guard.
     */
    private void rememberFileName(long downloadId, String fileName) {
        if (null == fileNamesById) {
            fileNamesById = new LinkedHashMap<>();
        }
        fileNamesById.put(downloadId, fileName);
    }

    /**
     * Returns null for an id that was never recorded or has been forgotten, including -1.
     */
    public String getFileName(long downloadId) {
        if (null == fileNamesById) {
            fileNamesById = new LinkedHashMap<>();
        }
        return fileNamesById.get(downloadId);
    }

    /**
     * Removing an id that is not in the map changes nothing.
     */
    public void forgetDownload(long downloadId) {
        if (null == fileNamesById) {
            fileNamesById = new LinkedHashMap<>();
        }
        fileNamesById.remove(downloadId);
    }
}
