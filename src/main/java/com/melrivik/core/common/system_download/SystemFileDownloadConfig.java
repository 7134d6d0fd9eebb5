/*
 * Holds the settings for one system DownloadManager request: title, description, source URL,
 * whether it shows in the downloads list, media scanning, roaming, network types and the Context
 * used to reach the service. The constructor is private, so instances come from the nested Builder
 * or from create, which uses the Builder. The Builder changes one config object, and build returns
 * that same object, so a with call made after build still changes the returned config.
 * SystemFileDownloader reads these getters when it turns the config into a
 * DownloadManager.Request.
 */
package com.melrivik.core.common.system_download;

import android.app.DownloadManager;
import android.content.Context;

import com.melrivik.core.common.util.AppUtils;

/**
 * 关于系统下载api配置类
 */
public class SystemFileDownloadConfig {

    /**
     * 下载标题
     */
    private String title;

    /**
     * 下载描述
     */
    private String description;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 是否在系统下载界面中可见
     */
    private boolean visibleInDownloadsUi = true;

    private boolean allowScanning;

    private boolean allowedOverRoaming;

    private int retryCount;

    private Context context;

    /**
     * Starts at -1 and is passed unchanged to the request's allowed network types unless a Builder
     * call replaces it; create replaces it with the Wi-Fi and mobile flags ORed together.
     */
    private int allowedNetworkTypes = -1;

    /**
     * Private, so configs are made through Builder, which passes the application context rather
     * than the caller's context.
     */
    private SystemFileDownloadConfig(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVisibleInDownloadsUi() {
        return visibleInDownloadsUi;
    }

    public void setVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
        this.visibleInDownloadsUi = visibleInDownloadsUi;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isAllowScanning() {
        return allowScanning;
    }

    public void setAllowScanning(boolean allowScanning) {
        this.allowScanning = allowScanning;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public void setAllowedOverRoaming(boolean allowedOverRoaming) {
        this.allowedOverRoaming = allowedOverRoaming;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * No setter exists; only Builder.withAllowedNetworkTypes writes this field, through direct
     * access from the nested class.
     */
    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public static class Builder {
        SystemFileDownloadConfig config;

        /**
         * Stores the application context, so the config keeps no reference to the caller's
         * Activity unless withContext later replaces it.
         */
        public Builder(Context context) {
            config = new SystemFileDownloadConfig(context.getApplicationContext());
        }

        public Builder withContext(Context context) {
            config.setContext(context);
            return this;
        }

        public Builder withTitle(String title) {
            config.setTitle(title);
            return this;
        }

        public Builder withDescription(String description) {
            config.setDescription(description);
            return this;
        }

        public Builder withUrl(String url) {
            config.setUrl(url);
            return this;
        }

        public Builder withVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
            config.setVisibleInDownloadsUi(visibleInDownloadsUi);
            return this;
        }

        public Builder withRetryCount(int retryCount) {
            config.setRetryCount(retryCount);
            return this;
        }

        public Builder withAllowScanning(boolean allowScanning) {
            config.setAllowScanning(allowScanning);
            return this;
        }

        public Builder withAllowedOverRoaming(boolean allowedOverRoaming) {
            config.setAllowedOverRoaming(allowedOverRoaming);
            return this;
        }

        /**
         * Expects a bitmask of DownloadManager.Request NETWORK_ flags; several types are combined
         * with bitwise OR, as create does.
         */
        public Builder withAllowedNetworkTypes(int allowedNetworkTypes) {
            config.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy, so all configs from one Builder are the
         * same object.
         */
        public SystemFileDownloadConfig build() {
            return config;
        }
    }

    /**
     * @param context 上下文
     * @param url     下载地址
     * @return null 或 已初始化的 SystemFileDownloadConfig
     */
    public static SystemFileDownloadConfig create(Context context, String url) {
        // Returns null when context is null or url is empty, so callers must check the result;
        // requestAndDownload and startDownload both skip a null config.
        if (!AppUtils.isNull(context) && !AppUtils.isEmpty(url)) {
            // The default config allows media scanning on Wi-Fi and mobile networks, leaves
            // roaming off and keeps the downloads-list visibility at its default of true; title
            // and description stay null, so none is set on the request.
            return new SystemFileDownloadConfig.Builder(context)
                    .withUrl(url)
                    .withAllowScanning(true)
                    .withAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .build();
        }
        return null;
    }
}
