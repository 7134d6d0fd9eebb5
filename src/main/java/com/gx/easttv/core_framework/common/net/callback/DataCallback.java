package com.gx.easttv.core_framework.common.net.callback;

import okhttp3.Response;

/**
 * Result of an API call: the app's bean (D) made from the server's bean (S), or an error.
 * The head of one family: HttpCallback, NetCallback, RequestCallback and ResponseCallback
 * are the same callback under the names their callers use.
 */
public abstract class DataCallback<S, D> {
    public abstract void onSuccess(D data, S source, Response response);

    public abstract void onError(String code, String msg, Response response, Exception e);
}
