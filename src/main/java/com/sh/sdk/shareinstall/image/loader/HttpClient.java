package com.sh.sdk.shareinstall.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sh.sdk.shareinstall.image.loader.callback.BitmapCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载，在工作线程下载并回调
 */
public class HttpClient {

    public static void loadBitmap(final String imageUrl, final BitmapCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e));
                    return;
                }
                if (bitmap == null) {
                    callback.onError(-2, "not an image: " + imageUrl);
                } else {
                    callback.onSuccess(bitmap);
                }
            }
        }).start();
    }
}
