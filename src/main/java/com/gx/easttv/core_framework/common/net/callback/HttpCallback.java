package com.gx.easttv.core_framework.common.net.callback;

import okhttp3.Response;

/**
 * DataCallback whose implementers may override either name: onSuccess/onError, or
 * onGetSource/onFail, which onSuccess/onError hand on to.
 */
public abstract class HttpCallback<S, D> extends DataCallback<S, D> {
    @Override
    public void onSuccess(D data, S source, Response response) {
        onGetSource(data, source, response);
    }

    @Override
    public void onError(String code, String msg, Response response, Exception e) {
        onFail(code, msg, response, e);
    }

    public void onGetSource(D data, S source, Response response) {
    }

    public void onFail(String code, String msg, Response response, Exception e) {
    }
}
