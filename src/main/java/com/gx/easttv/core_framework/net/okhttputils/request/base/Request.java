package com.gx.easttv.core_framework.net.okhttputils.request.base;

import com.gx.easttv.core_framework.common.net.callback.JsonCallbackCore;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpHeaders;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One request being built (fluent setters), then sent by execute. A failed call is tried again
 * retryCount times (default: OkHttpConfig's count).
 */
@SuppressWarnings("unchecked")
public abstract class Request<R extends Request> {
    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    private int retryCount = OkHttpConfig.getInstance().getRetryCount();
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;
    private boolean appendCommonParams = true;

    protected Request(String url) {
        this.url = url;
    }

    /** The okhttp request this builds, from url, params and headers. */
    public abstract okhttp3.Request generateRequest();

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds a copy of the given params to the request's own. */
    public R params(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.stringParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    this.params.put(entry.getKey(), value, false);
                }
            }
        }
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R connTimeOut(long millis) {
        connTimeOut = millis;
        return (R) this;
    }

    public R readTimeOut(long millis) {
        readTimeOut = millis;
        return (R) this;
    }

    public R writeTimeOut(long millis) {
        writeTimeOut = millis;
        return (R) this;
    }

    /** The callback is told not to add the app's common params. */
    public R removeCommonParamKeyList() {
        appendCommonParams = false;
        return (R) this;
    }

    /** Sends none of the headers set so far. */
    public R removeCommonHeaderKeys() {
        headers.clear();
        return (R) this;
    }

    public boolean isAppendCommonParams() {
        return appendCommonParams;
    }

    public String getBaseUrl() {
        return url;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** A client with this request's timeouts (those not set are the shared client's). */
    public OkHttpClient client() {
        OkHttpClient client = OkHttpConfig.getInstance().getOkHttpClient();
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * Lets the callback add to the params and headers, then sends; the answer goes to the callback.
     */
    public void execute(JsonCallbackCore<?> callback) {
        if (callback.isNetRequestDisabled()) {
            callback.notifyEmptyResult();
            return;
        }
        callback.prepareRequestSafely(this, params);
        enqueue(client().newCall(generateRequest()), callback, retryCount);
    }

    private void enqueue(Call call, final JsonCallbackCore<?> callback, final int retriesLeft) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0 && !call.isCanceled()) {
                    enqueue(call.clone(), callback, retriesLeft - 1);
                } else {
                    callback.deliver(url, call, null, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] body = null;
                IOException error = null;
                try {
                    body = response.body().bytes();
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                callback.deliver(url, call, response, body, error);
            }
        });
    }

    protected okhttp3.Request.Builder builder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }
}
