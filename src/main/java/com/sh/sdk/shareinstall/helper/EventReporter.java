package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 事件上报到 ShareInstall 服务器（设置 standin.server，默认本机的替身服务器），在工作线程发送，失败忽略
 */
public class EventReporter {

    /**
     * 应用的 ShareInstall appKey（{@link com.sh.sdk.shareinstall.ShareInstall#init}）
     */
    public static volatile String appKey = "";

    public static void report(Context context, String operatorType, String event) {
        reportResultWithCode(context, operatorType, event, "", "");
    }

    public static void reportResult(Context context, String operatorType, String event, String result) {
        reportResultWithCode(context, operatorType, event, result, "");
    }

    public static void reportResultWithCode(Context context, String operatorType, String event, String result, String code) {
        send("event", "op", operatorType, "event", event, "result", result, "code", code);
    }

    /**
     * 在工作线程 POST 到 path，参数为名、值交替
     */
    public static void send(final String path, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call(path, params);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * 同步 POST 表单到 ShareInstall 服务器的 path，返回 JSON 回答
     */
    public static JSONObject call(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder("appkey=").append(URLEncoder.encode(appKey, "UTF-8"));
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        URL url = new URL(System.getProperty("standin.server", "http://127.0.0.1:18080") + "/shareinstall/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
