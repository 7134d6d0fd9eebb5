package com.gx.easttv.core_framework.common.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.gx.easttv.core_framework.CoreFramework;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the server time (GET url with the SDK params) and holds the app-wide "network on"
 * switch. A success is a 2xx answer with a body; it is kept when the cache is on, and a later
 * failed fetch then counts as a success. The result comes on the main thread.
 */
public class NetRequest {
    private static final String PREFS = "core_framework_net_request";
    private static final String KEY_SERVER_TIME = "server_time";
    private static NetRequest instance;

    private String url;
    private boolean cacheEnabled = true;
    private boolean retryOnFail = true;
    private boolean enabled = true;
    private Context context;
    private long timeout;
    private int retryCount = 3;
    private long retryDelay;

    public interface NetCallback {
        void onSuccess();

        void onError(String error);
    }

    public static synchronized NetRequest getInstance() {
        if (instance == null) {
            instance = new NetRequest();
        }
        return instance;
    }

    public NetRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetRequest setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public NetRequest setRetryOnFail(boolean retryOnFail) {
        this.retryOnFail = retryOnFail;
        return this;
    }

    public NetRequest setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    /** Connect and read timeout of the fetch; 0 keeps OkHttpConfig's. */
    public NetRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public NetRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Wait before each new try, in ms. */
    public NetRequest setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Back to the defaults: cache and retry on, OkHttpConfig's timeout, 3 retries. */
    public void reset() {
        cacheEnabled = true;
        retryOnFail = true;
        timeout = 0;
        retryCount = 3;
        retryDelay = 0;
    }

    /** The params changed: forget the kept answer, so the next fetch must reach the server. */
    public void refreshParams() {
        if (context != null) {
            prefs().edit().remove(KEY_SERVER_TIME).apply();
        }
    }

    public void request(final NetCallback callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            post(callback, "invalid url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : CoreFramework.getSdkParams().entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        OkHttpClient client = OkHttpConfig.getInstance().getOkHttpClient();
        if (timeout > 0) {
            client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        }
        send(client.newCall(new Request.Builder().url(builder.build()).build()), callback,
                retryOnFail ? retryCount : 0, cacheEnabled, retryDelay);
    }

    private void send(Call call, final NetCallback callback, final int retriesLeft, final boolean cache, final long delay) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, callback, retriesLeft, cache, delay, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(call, callback, retriesLeft, cache, delay, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful() || body.trim().isEmpty()) {
                    fail(call, callback, retriesLeft, cache, delay, "server time: HTTP " + response.code());
                    return;
                }
                if (cache && context != null) {
                    prefs().edit().putString(KEY_SERVER_TIME, body).apply();
                }
                post(callback, null);
            }
        });
    }

    private void fail(final Call call, final NetCallback callback, final int retriesLeft, final boolean cache, final long delay, String error) {
        if (retriesLeft > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    send(call.clone(), callback, retriesLeft - 1, cache, delay);
                }
            }, delay);
        } else if (cache && context != null && prefs().contains(KEY_SERVER_TIME)) {
            post(callback, null);
        } else {
            post(callback, error);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void post(final NetCallback callback, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
