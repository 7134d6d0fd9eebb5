package net.jalvavan.easttv.thirdplatform.login.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import net.jalvavan.easttv.thirdplatform.login.LoginListener;
import net.jalvavan.easttv.thirdplatform.login.LoginResult;
import net.jalvavan.easttv.thirdplatform.login.bean.UserInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 第三方登录平台：发起授权，授权结果经 {@link #onActivityResult} 回来，结果在主线程交给 listener
 */
public abstract class AbstractLoginPlatform {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected LoginListener listener;

    public abstract void login(Context context, LoginListener listener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void release() {
        listener = null;
    }

    protected void notifyComplete(final UserInfo userInfo) {
        final LoginListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(new LoginResult(userInfo));
                }
            }
        });
    }

    protected void notifyError(final Exception e) {
        final LoginListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(e);
                }
            }
        });
    }

    protected void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 同步 GET 一个 JSON 接口（在工作线程调用）
     */
    protected static JSONObject getJson(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
