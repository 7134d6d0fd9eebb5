package com.melrivik.core.common.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with the DSBridge protocol: a page calls window._dsbridge.call("namespace.method",
 * '{"data":arg,"_dscbstub":"cb"}'); the object added under that namespace runs its
 * {@code @JavascriptInterface} method (Object arg, CompletionHandler<String>), whose complete(v)
 * calls the page's cb(v) once (setProgressData(v) calls it and keeps it).
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> namespaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Exposes the object's bridge methods to pages as namespace.method ("" for no namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        namespaces.put(namespace == null ? "" : namespace, object);
    }

    private void evaluate(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String method, String argStr) {
            int dot = method.lastIndexOf('.');
            Object target = namespaces.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            Object data = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
                data = args.opt("data");
                callback = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                Log.w(TAG, "bad arguments for " + method + ": " + argStr);
            }
            Method handlerMethod = null;
            if (target != null) {
                try {
                    handlerMethod = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (handlerMethod == null || !handlerMethod.isAnnotationPresent(JavascriptInterface.class)) {
                Log.w(TAG, "no bridge method " + method);
                return "{\"code\":-1}";
            }
            try {
                handlerMethod.invoke(target, data, new Reply(callback));
            } catch (Exception e) {
                Log.e(TAG, "bridge method " + method + " failed", e);
                return "{\"code\":-1}";
            }
            return "{\"code\":0}";
        }
    }

    private class Reply implements CompletionHandler<String> {
        private final String callback;

        Reply(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(String retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(String value) {
            send(value, false);
        }

        private void send(String value, boolean done) {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            String ret;
            try {
                ret = new JSONObject().put("code", 0).put("data", value == null ? JSONObject.NULL : value).toString();
            } catch (JSONException e) {
                return;
            }
            evaluate("try{" + callback + "(" + ret + ".data);" + (done ? "delete window." + callback + ";" : "") + "}catch(e){}");
        }
    }
}
