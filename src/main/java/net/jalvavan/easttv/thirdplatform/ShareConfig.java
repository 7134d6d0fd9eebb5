package net.jalvavan.easttv.thirdplatform;

import net.jalvavan.easttv.thirdplatform.http.HttpManager;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpDownloader;

/**
 * 分享配置：各平台 appId 和应用提供的下载器
 */
public class ShareConfig {

    /**
     * @param platformConfig 平台 appId
     * @param downloader     应用的下载器，分享网络图片、视频时使用
     */
    public static void setPlatformConfig(PlatformConfig platformConfig, HttpDownloader downloader) {
        HttpManager.getInstance().setDownloader(downloader);
    }

    public static class AppIdConfig {

        private static String qqAppId;
        private static String wxAppId;
        private static String wxAppSecret;

        public AppIdConfig setQqAppId(String appId) {
            qqAppId = appId;
            return this;
        }

        public AppIdConfig setWxAppId(String appId) {
            wxAppId = appId;
            return this;
        }

        public AppIdConfig setWxAppSecret(String appSecret) {
            wxAppSecret = appSecret;
            return this;
        }

        public static String getQqAppId() {
            return qqAppId;
        }

        public static String getWeixinAppId() {
            return wxAppId;
        }
    }
}
