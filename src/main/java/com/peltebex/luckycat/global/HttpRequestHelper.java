package com.peltebex.luckycat.global;

import net.jalvavan.easttv.thirdplatform.http.proxy.HttpCallback;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpDownloader;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpStringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's network for the share library: downloads to a file, and uploads a local file, answering
 * with the address the server gives it (the library asks through HttpManager).
 */
public class HttpRequestHelper implements HttpDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(String url, final File file, final HttpCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError(response.code(), response.message());
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    callback.onError(-1, e.getMessage());
                    return;
                }
                callback.onSuccess(file.getAbsolutePath());
            }
        });
    }

    @Override
    public void fetch(String path, final HttpStringCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        client.newCall(new Request.Builder().url(com.peltebex.luckycat.common.net.ApiUrls.BASE + "file/upload").post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onError(-1, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body().string());
                        } else {
                            response.close();
                            callback.onError(response.code(), response.message());
                        }
                    }
                });
    }
}
