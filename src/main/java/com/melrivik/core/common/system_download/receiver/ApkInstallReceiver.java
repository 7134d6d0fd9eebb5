/*
 * Handles DownloadManager broadcasts. When a download completes, it installs the file if
 * SystemFileDownloader recorded a name ending in .apk for that id. When a download notification is
 * clicked, it opens the system downloads list. Names are looked up in the shared
 * SystemFileDownloader's in-memory map, so only downloads queued through it in the same process
 * are installed. The entry is forgotten before installation starts.
 */
package com.melrivik.core.common.system_download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.system_download.DownloadServiceHelper;
import com.melrivik.core.common.system_download.SystemFileDownloader;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StringUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Falls back to -1 when the extra is missing; no name is ever recorded for -1, so such
            // broadcasts return early.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            SystemFileDownloader downloader = SystemFileDownloader.getInstance();
            String fileName = downloader.getFileName(downloadId);
            // Downloads with no recorded name, or with a name not ending in .apk, are ignored and
            // their map entries are kept.
            if (NullUtils.isEmpty(fileName) || !StringUtils.endsWith(fileName,
                    SystemFileDownloader.APK_EXTENSION)) {
                return;
            }
            downloader.forgetDownload(downloadId);
            installDownloadedApk(context, downloadId);
        } else if (StringUtils.equals(intent.getAction(), DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context has no Activity task, so NEW_TASK is required to start an
            // Activity from it.
            viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadIntent);
        }
    }

    /**
     * 安装下载后的 apk 文件
     */
    private static void installDownloadedApk(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Stops when the download service is unavailable.
        if (NullUtils.isNull(downloadManager)) {
            return;
        }
        Uri downloadedFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        // getUriForDownloadedFile returns null when the download did not finish successfully, so
        // nothing is installed in that case.
        if (NullUtils.isNull(downloadedFileUri)) {
            return;
        }
        DownloadServiceHelper.installApk(context, downloadedFileUri);
    }
}
