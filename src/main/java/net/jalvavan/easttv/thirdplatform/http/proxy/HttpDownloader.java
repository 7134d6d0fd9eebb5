package net.jalvavan.easttv.thirdplatform.http.proxy;

import java.io.File;

/**
 * 应用实现的网络请求
 */
public interface HttpDownloader {

    /**
     * 下载 url 到 file，成功时回调文件路径
     */
    void download(String url, File file, HttpCallback callback);

    /**
     * 上传本地文件 path，成功时回调它的网络地址
     */
    void fetch(String path, HttpStringCallback callback);
}
