package com.gx.easttv.core_framework.common.net.callback;

import okhttp3.Response;

/**
 * NetCallback whose implementers take a success as onResponse(data, source, response).
 */
public abstract class RequestCallback<S, D> extends NetCallback<S, D> {
    @Override
    public void onSuccess(D data, S source, Response response) {
        onResponse(data, source, response);
    }

    public void onResponse(D data, S source, Response response) {
    }
}
