/*
 * Sends POST requests about the current account's payment accounts and turns each JSON reply into
 * a value for an HttpCallback. Each method clears the inherited params map, puts the accid from
 * UserManager and any other fields into it, builds a PostRequest for one ApiUrls endpoint, and
 * executes it with an anonymous JsonCallbackCtx carrying the caller's tag. fetchPayAccounts and
 * bindAlipayAccount treat a code of "0" as success and send anything else to callback.onError.
 * fetchAlipayAuthInfo always reports success with a possibly empty string. Transport failures pass
 * straight through to callback.onError.
 */
package com.peltebex.luckycat.business.manager.account;

import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.Wallet;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.common.util.BeanConverter;
import com.peltebex.luckycat.serverbean.ServerAliPayData;
import com.peltebex.luckycat.serverbean.ServerPayAccounts;

import okhttp3.Call;
import okhttp3.Response;

public class PayAccountApi extends BaseHttpRequest {
    public static PayAccountApi getInstance() {return getSingleton(PayAccountApi.class);}

    /**
     * Fetch the payment account info from the server
     */
    public void fetchPayAccounts(Object tag, HttpCallback<ServerPayAccounts, Wallet> callback) {
        // params is an instance field used by all three methods, so it is cleared first; otherwise
        // the code and type left by an earlier bindAlipayAccount call would be sent here too.
        params.clear();
        params.put("accid", UserManager.getInstance().getAccountId());

        PostRequest postRequest = OkHttpConfig.post(ApiUrls.queryPayInfosUrl);
        JsonCallbackCtx<ServerPayAccounts> jsonCallbackCtx = new JsonCallbackCtx<ServerPayAccounts>() {


            @Override
            public void onSuccess(ServerPayAccounts serverPayAccounts, Call call, Response response) {
                // A null parsed body has no code to judge, so it is reported as an error with an
                // empty code and message and no exception.
                if (AppUtils.isNull(serverPayAccounts)) {
                    callback.onError("", "", response, null);
                } else if (StringUtils.isEqual("0", serverPayAccounts.code)) {
                    Wallet wallet = BeanConverter.toWallet(serverPayAccounts.data);
                    callback.onSuccess(wallet, serverPayAccounts, response);
                } else {
                    callback.onError(serverPayAccounts.code, serverPayAccounts.msg, response, null);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                callback.onError(code, msg, response, e);

            }
        };
        // Nothing is sent until this line, after params is filled; execute receives the context
        // returned by setEnabled(true), and the caller's tag is attached to the request.
        postRequest.tag(tag).params(params).execute(jsonCallbackCtx.setEnabled(true));
    }

    /**
     * Request the Alipay auth info.
     */
    public void fetchAlipayAuthInfo(Object tag, HttpCallback<ServerAliPayData, String> callback) {
        params.clear();
        params.put("accid", UserManager.getInstance().getAccountId());
        PostRequest postRequest = OkHttpConfig.post(ApiUrls.authInfoUrl);
        JsonCallbackCtx<ServerAliPayData> jsonCallbackCtx = new JsonCallbackCtx<ServerAliPayData>() {
            @Override
            public void onSuccess(ServerAliPayData serverAliPayData, Call call, Response response) {
                // There is no code check here: a null body or null data gives an empty auth string
                // and onSuccess is still called, so callers must treat "" as no auth info.
                String authInfo = (AppUtils.isNull(serverAliPayData) || AppUtils.isNull(serverAliPayData.data)) ? "" : serverAliPayData.data.auth_info;
                callback.onSuccess(authInfo, serverAliPayData, response);
            }

            @Override
            public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                callback.onError(code, msg, response, e);
            }
        };

        postRequest.tag(tag).params(params).execute(jsonCallbackCtx.setEnabled(true));
    }

    /**
     * bind alipay account
     */
    public void bindAlipayAccount(Object tag, String realName, String code, HttpCallback<ServerPayAccounts, Object> callback) {
        params.clear();
        params.put("accid", UserManager.getInstance().getAccountId());
        params.put("code", code);
        params.put("type", "1");

        PostRequest postRequest = OkHttpConfig.post(ApiUrls.bindPayAccountUrl);
        JsonCallbackCtx<ServerPayAccounts> jsonCallbackCtx = new JsonCallbackCtx<ServerPayAccounts>() {
            @Override
            public void onSuccess(ServerPayAccounts serverPayAccounts, Call call, Response response) {
                if (serverPayAccounts != null) {
                    if (StringUtils.isEqual("0", serverPayAccounts.code)) {
                        // Success carries no converted value: onSuccess gets null as the client
                        // result, plus the raw ServerPayAccounts.
                        callback.onSuccess(null, serverPayAccounts, response);
                    } else {
                        // Concatenating with "" turns a null code into the string "null" rather
                        // than passing null on.
                        callback.onError("" + serverPayAccounts.code, serverPayAccounts.msg, response, null);
                    }
                } else {
                    callback.onError("", "", response, null);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                // Unlike the other error handlers in this class, this one runs the superclass
                // onError before the caller's callback.
                super.onError(code, msg, call, response, e);
                callback.onError(code, msg, response, e);
            }
        };

        postRequest.tag(tag).params(params).execute(jsonCallbackCtx.setEnabled(true));
    }
}
