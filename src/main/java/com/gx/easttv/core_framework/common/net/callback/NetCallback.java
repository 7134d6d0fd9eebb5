package com.gx.easttv.core_framework.common.net.callback;

import okhttp3.Response;

/**
 * HttpCallback that also takes the raw response text: callers call onResult, implementers
 * override onResponse; onFailure is onError.
 */
public abstract class NetCallback<S, D> extends HttpCallback<S, D> {
    public void onResult(String raw) {
        onResponse(raw);
    }

    public void onResponse(String raw) {
    }

    public void onFailure(String code, String msg, Response response, Exception e) {
        onError(code, msg, response, e);
    }
}
