package com.gx.easttv.core_framework.common.net.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.net.okhttputils.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a request that answers JSON. Before sending, the request hands its params to
 * prepareRequestSafely; the answer comes back on the main thread: decryptResponse, then
 * onRawResponse, then (unless auto parsing is off) onSuccess with the body parsed as T, then
 * onRequestResult. A failed call or an HTTP error status goes to onError with the status code.
 */
public abstract class JsonCallbackCore<T> {
    private static final String TAG = "JsonCallbackCore";
    private static Handler mainHandler;

    protected Context context;
    private boolean enabled = true;
    private boolean silent;
    private boolean cacheEnabled;
    private boolean autoParse = true;

    public JsonCallbackCore() {
    }

    public JsonCallbackCore(Context context) {
        this.context = context;
    }

    /** True: the request is not sent and notifyEmptyResult is called instead. */
    public abstract boolean isNetRequestDisabled();

    public abstract void notifyEmptyResult();

    public abstract void prepareRequestSafely(Request<? extends Request> request, HttpParams params);

    protected abstract void prepareRequest(Request<? extends Request> request, HttpParams params);

    protected abstract String decryptResponse(String response, byte[] body);

    protected abstract void onRawResponse(Response response, String json);

    public abstract void onRequestResult(String response, String url, Call call, Response errorResp, Exception error);

    public abstract T parseJson(String json, Class<T> clazz);

    public abstract T parseJson(String json, Type type);

    public abstract void onSuccess(T data, Call call, Response response);

    /** A failed request; the base does nothing more (a subclass that calls super here goes on to tell its caller). */
    public void onError(String code, String msg, Call call, Response response, Exception e) {
    }

    /** False: the answer is dropped, no callback runs. */
    public JsonCallbackCore<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** True: errors are not logged. */
    public JsonCallbackCore<T> setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    /** Kept for the callers; this layer keeps no response cache. */
    public JsonCallbackCore<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /** False: only onRawResponse gets the answer, onSuccess is not called. */
    public JsonCallbackCore<T> setAutoParse(boolean autoParse) {
        this.autoParse = autoParse;
        return this;
    }

    /**
     * Called by the request on okhttp's thread with the answer (body read) or the failure; the
     * callbacks run on the main thread.
     */
    public void deliver(final String url, final Call call, final Response response, final byte[] body, final Exception error) {
        synchronized (JsonCallbackCore.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    dispatch(url, call, response, body, error);
                }
            }
        });
    }

    private void dispatch(String url, Call call, Response response, byte[] body, Exception error) {
        if (error != null || response == null || !response.isSuccessful()) {
            String code = response == null ? "" : String.valueOf(response.code());
            String msg = error != null ? String.valueOf(error.getMessage()) : response.message();
            if (!silent) {
                Log.w(TAG, url + " failed: " + code + " " + msg);
            }
            onError(code, msg, call, response, error);
            onRequestResult("", url, call, response, error);
            return;
        }
        String json = decryptResponse(new String(body, StandardCharsets.UTF_8), body);
        onRawResponse(response, json);
        if (autoParse) {
            T data;
            try {
                data = parse(json);
            } catch (Exception e) {
                onError("", e.getMessage(), call, response, e);
                onRequestResult(json, url, call, response, e);
                return;
            }
            onSuccess(data, call, response);
        }
        onRequestResult(json, url, call, null, null);
    }

    @SuppressWarnings("unchecked")
    private T parse(String json) {
        Type type = dataType();
        if (type == String.class || type == Object.class) {
            return (T) json;
        }
        return type instanceof Class ? parseJson(json, (Class<T>) type) : parseJson(json, type);
    }

    /** T as the subclass names it, e.g. ServerUserBean for a JsonCallbackCtx<ServerUserBean>. */
    private Type dataType() {
        for (Class<?> c = getClass(); c != JsonCallbackCore.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
            }
        }
        return Object.class;
    }
}
