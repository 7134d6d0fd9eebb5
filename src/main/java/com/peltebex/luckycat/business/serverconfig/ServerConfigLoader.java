/*
 * Sends remote-config requests and JS-bridge network calls for the app. The two load methods POST
 * an empty parameter set to a fixed API URL, convert the ServerCloudControl reply into an
 * AppConfig and pass both objects to the caller. dispatchRequest chooses POST or GET from the JS
 * config's method name. Both paths copy the config's parameters and return the raw response text
 * through onResult. The params map inherited from BaseHttpRequest is cleared at the start of each
 * method so entries from an earlier request are not sent again.
 */
package com.peltebex.luckycat.business.serverconfig;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.gx.easttv.core_framework.common.net.callback.NetCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.request.GetRequest;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.temp.AppConfig;
import com.peltebex.luckycat.common.jsapi.JSRequestConfig;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.common.util.BeanConverter;
import com.peltebex.luckycat.serverbean.ServerCloudControl;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ServerConfigLoader extends BaseHttpRequest {

    /**
     * Delegates to the base class's getSingleton, so callers share whatever instance it keeps for
     * this class.
     */
    public static ServerConfigLoader getInstance() {
        return getSingleton(ServerConfigLoader.class);
    }

    /**
     * POSTs to ApiUrls.getTimeUrl with no parameters, tagged with the caller's tag. If the
     * conversion returns null, an empty AppConfig takes its place, so callback.onSuccess never
     * receives a null config.
     */
    public void loadServerControl(Object tag, final NetCallback<ServerCloudControl, AppConfig> callback) {
        params.clear();
        PostRequest request = OkHttpConfig.post(ApiUrls.getTimeUrl).tag(tag).params(params);
        request.execute(new JsonCallbackCtx<ServerCloudControl>() {
            @Override
            public void onSuccess(ServerCloudControl serverCloudControl, Call call, Response response) {
                AppConfig config = BeanConverter.toAppConfig(serverCloudControl);
                if (AppUtils.isNull(config)) {
                    config = new AppConfig();
                }
                callback.onSuccess(config, serverCloudControl, response);
            }

            @Override
            public void onError(String msg, String method, Call call, @Nullable Response response, @Nullable Exception e) {
                // Errors pass straight to the caller; the Call object is dropped.
                callback.onError(msg, method, response, e);
            }
        }.setAutoLogout(true));
    }

    /**
     * Same flow as loadServerControl, except the POST goes to ApiUrls.getPosUrl.
     */
    public void loadServerControlAlt(Object tag, final NetCallback<ServerCloudControl, AppConfig> callback) {
        params.clear();
        PostRequest request = OkHttpConfig.post(ApiUrls.getPosUrl).tag(tag).params(params);
        request.execute(new JsonCallbackCtx<ServerCloudControl>() {
            @Override
            public void onSuccess(ServerCloudControl serverCloudControl, Call call, Response response) {
                AppConfig config = BeanConverter.toAppConfig(serverCloudControl);
                if (AppUtils.isNull(config)) {
                    config = new AppConfig();
                }
                callback.onSuccess(config, serverCloudControl, response);
            }

            @Override
            public void onError(String msg, String method, Call call, @Nullable Response response, @Nullable Exception e) {
                callback.onError(msg, method, response, e);
            }
        }.setAutoLogout(true));
    }

    // Routes a JS-bridge request to a POST or GET call by its method name
    public void dispatchRequest(JSRequestConfig config, NetCallback<String, String> callback) {
        params.clear();
        // A null config is reported as an error with empty code and message and with a null
        // response and exception.
        if (AppUtils.isNull(config)) {
            callback.onError("", "", null, null);
            return;
        }
        String method = config.getMethod();
        // "post" is checked before "get". So "post" goes to postRequest, "get" goes to getRequest,
        // and a name containing both, such as "getpost", is sent as a POST. Any other name is
        // reported as an error.
        if (StringUtils.contains(method, "post")) {
            postRequest(config, callback);
        } else if (StringUtils.contains(method, "get")) {
            getRequest(config, callback);
        } else {
            callback.onError("", "", null, null);
        }
    }

    /**
     * Builds and sends the POST for a JS-bridge config. A null config or URL is reported as an
     * error before any request is made.
     */
    private void postRequest(JSRequestConfig config, NetCallback<String, String> callback) {
        params.clear();
        if (AppUtils.isNull(config) || AppUtils.isNull(config.getUrl())) {
            callback.onError("", "", null, null);
            return;
        }
        // Each entry is copied into params as text. String.valueOf turns a null value into "null",
        // so a key mapped to null is sent with the value "null".
        Map<String, Object> paramMap = config.getParamMap();
        if (!AppUtils.isNull(paramMap)) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if (!AppUtils.isNull(entry)) {
                    String key = String.valueOf(entry.getKey());
                    String value = String.valueOf(entry.getValue());
                    if (!AppUtils.isNull(key)) {
                        params.put(key, value);
                    }
                }
            }
        }
        PostRequest request = OkHttpConfig.post(config.getUrl());
        // In JSON mode, paramMap itself, not params, is passed to the common-parameter and
        // net-mode helpers and then serialised with Gson as the body. The params copied above are
        // used only in the form branch.
        if (config.isUploadJsonDirect()) {
            JsonCallbackCtx.appendCommonParamsMap(
                    paramMap,
                    !config.isNotNeedCommonParams());
            JsonCallbackCtx.applyNetModeMap(paramMap, config.getEncryptType());
            request.upJson(new Gson().toJson(paramMap));
        } else {
            request.params(params);
        }
        // Sets retry count 1 and connect, write and read timeouts of 1000 each. The callback
        // wrapper is set to no auto logout and no caching, uses the config's encryption type as
        // net mode, and appends common parameters unless isNotNeedCommonParams is true.
        request.retryCount(1)
                .connTimeOut(1000)
                .writeTimeOut(1000)
                .readTimeOut(1000)
                .execute(
                        new JsonCallbackCtx<ServerCloudControl>() {
                            // The parsed bean is ignored; the JS caller gets the unparsed body
                            // through onRawResponse instead.
                            @Override
                            public void onSuccess(ServerCloudControl bean, Call call, Response response) {
                            }

                            @Override
                            public void onRawResponse(Response response, String jsonStr) {
                                callback.onResult(jsonStr);
                            }

                            @Override
                            public void onError(
                                    String resultCode,
                                    String msg,
                                    Call call,
                                    Response response,
                                    Exception e) {
                                // The error code and message go to the callback in the order this
                                // wrapper receives them.
                                callback.onError(resultCode, msg, response, e);
                            }
                        }
                                .setAutoLogout(false)
                                .setAppendCommon(config.isNotNeedCommonParams() ? false : true)
                                .setNetMode(config.getEncryptType())
                                .setCacheEnabled(false));
    }

    /**
     * Same validation, parameter copy and callback wrapper settings as postRequest, but
     * isUploadJsonDirect is never checked here. The copied params are always sent with the GET.
     */
    private void getRequest(JSRequestConfig config, NetCallback<String, String> callback) {
        params.clear();
        if (AppUtils.isNull(config) || AppUtils.isNull(config.getUrl())) {
            callback.onError("", "", null, null);
            return;
        }
        Map<String, Object> paramMap = config.getParamMap();
        if (!AppUtils.isNull(paramMap)) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if (!AppUtils.isNull(entry)) {
                    String key = String.valueOf(entry.getKey());
                    String value = String.valueOf(entry.getValue());
                    if (!AppUtils.isNull(key)) {
                        params.put(key, value);
                    }
                }
            }
        }
        GetRequest request = OkHttpConfig.get(config.getUrl());
        request.params(params)
                .retryCount(1)
                .connTimeOut(1000)
                .writeTimeOut(1000)
                .readTimeOut(1000)
                .execute(
                        new JsonCallbackCtx<ServerCloudControl>() {
                            // As in postRequest, only the raw body reaches the callback.
                            @Override
                            public void onSuccess(ServerCloudControl bean, Call call, Response response) {
                            }

                            @Override
                            public void onRawResponse(Response response, String jsonStr) {
                                callback.onResult(jsonStr);
                            }

                            @Override
                            public void onError(
                                    String resultCode,
                                    String msg,
                                    Call call,
                                    Response response,
                                    Exception e) {
                                callback.onError(resultCode, msg, response, e);
                            }
                        }
                                .setAutoLogout(false)
                                .setAppendCommon(config.isNotNeedCommonParams() ? false : true)
                                .setNetMode(config.getEncryptType())
                                .setCacheEnabled(false));
    }
}
