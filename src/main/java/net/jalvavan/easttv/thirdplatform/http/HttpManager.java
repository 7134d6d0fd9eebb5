package net.jalvavan.easttv.thirdplatform.http;

import net.jalvavan.easttv.thirdplatform.http.proxy.HttpDownloader;

/**
 * 持有应用提供的下载器（{@link net.jalvavan.easttv.thirdplatform.ShareConfig#setPlatformConfig}）
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private HttpDownloader downloader;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpDownloader getDownloader() {
        return downloader;
    }

    public void setDownloader(HttpDownloader downloader) {
        this.downloader = downloader;
    }
}
