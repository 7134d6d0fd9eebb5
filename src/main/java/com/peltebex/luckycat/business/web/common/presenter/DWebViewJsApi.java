/*
 * JS bridge object that JsApiPresenter registers on the DWebView under JS_BRIDGE_NAME2. The page's
 * calls reach whatever host was set on it. JsListenerAdapter lets a host skip openH5PageType.
 */
package com.peltebex.luckycat.business.web.common.presenter;

import android.content.Context;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.jsapi.JsApi;

public class DWebViewJsApi extends JsApi {
    public static final String JS_BRIDGE_NAME2 = "MakeMoneyGameJsNative";

    public DWebViewJsApi(Context context) {
        super(context);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Returns the host only when it is a JsListenerAdapter, and null for any other host or none.
     */
    private JsListenerAdapter getJsListener() {
        if (!AppUtils.isEmpty(host) && host instanceof JsListenerAdapter) {
            return (JsListenerAdapter) host;
        }
        return null;
    }

    public interface JsApiCallback<T> {

        void onResult(T data);

        void onComplete();

    }

    public abstract static class JsListenerAdapter implements JsApi.JsApiHost {
        @Override
        public void openH5PageType(String pageType, String params) {
            //暂不实现
        }
    }
}
