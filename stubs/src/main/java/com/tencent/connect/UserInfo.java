package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the QQ open SDK's user-info request, not the real SDK: asks QQ's user-info service
 * (the stand-in server's /qq/user/get_user_info, at the address the setting standin.server gives)
 * with the session's token on a worker thread, and answers on the main thread: onComplete with the
 * profile JSON when ret is 0, else onError(ret, msg).
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    String url = System.getProperty("standin.server", "http://127.0.0.1:18080") + "/qq/user/get_user_info"
                            + "?access_token=" + URLEncoder.encode(String.valueOf(token.getAccessToken()), "UTF-8")
                            + "&oauth_consumer_key=" + URLEncoder.encode(String.valueOf(token.getAppId()), "UTF-8")
                            + "&openid=" + URLEncoder.encode(String.valueOf(token.getOpenId()), "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    connection.disconnect();
                    result = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    result = e;
                }
                final Object answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer instanceof Exception) {
                            listener.onError(-2, String.valueOf(answer));
                        } else if (((JSONObject) answer).optInt("ret", -1) != 0) {
                            listener.onError(((JSONObject) answer).optInt("ret", -1), ((JSONObject) answer).optString("msg"));
                        } else {
                            listener.onComplete(answer);
                        }
                    }
                });
            }
        }).start();
    }
}
