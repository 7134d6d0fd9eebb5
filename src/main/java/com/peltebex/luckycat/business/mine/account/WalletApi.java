/*
 * Fetches the user's info and balance with POST requests and converts the replies through
 * BeanConverter into User and Wallet values. The two user-info methods send no fields and handle
 * replies identically. They differ only in that fetchUserInfoNoCache builds its JsonCallbackCtx
 * with setAutoLogout(false). fetchBalance uses its own success rule, stat equal to 1, instead of
 * code 0, and also turns auto logout off. In every method, a null body or a failing code goes to
 * the caller's onError.
 */
package com.peltebex.luckycat.business.mine.account;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.Wallet;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.common.util.BeanConverter;
import com.peltebex.luckycat.serverbean.ServerBouns;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import okhttp3.Call;
import okhttp3.Response;

public class WalletApi extends BaseHttpRequest {
    public static WalletApi getInstance() {
        return getSingleton(WalletApi.class);
    }

    /** get user's info from server with auto logout disabled */
    public void fetchUserInfoNoCache(Object tag, HttpCallback<ServerUserBean, User> callback) {
        // Cleared even though nothing is added, because params is shared with fetchBalance and
        // would otherwise still hold bonustypestr.
        params.clear();
        PostRequest postRequest = OkHttpConfig.post(ApiUrls.getUserInfoUrl);
        JsonCallbackCtx<ServerUserBean> jsonCallbackCtx = new JsonCallbackCtx<ServerUserBean>() {
            @Override
            public void onSuccess(ServerUserBean serverUserBean, Call call, Response response) {
                if (AppUtils.isNull(serverUserBean)) {
                    callback.onError("", "", response, null);
                } else if (serverUserBean.code == 0) {
                    // toUserFromDatas builds the User from the whole reply, and it runs only when
                    // the code is 0.
                    User user = BeanConverter.toUserFromDatas(serverUserBean);
                    callback.onSuccess(user, serverUserBean, response);
                } else {
                    callback.onError(serverUserBean.code + "", serverUserBean.msg, response, null);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                callback.onError(code, msg, response, e);
            }
        };
        // setAutoLogout(false) is applied before setEnabled(true). This flag is the only
        // difference from fetchUserInfo, which keeps the context's default.
        postRequest.tag(tag).params(params).execute(jsonCallbackCtx.setAutoLogout(false).setEnabled(true));
    }

    /**
     * fetch user infos
     */
    public void fetchUserInfo(Object tag, HttpCallback<ServerUserBean, User> callback) {
        params.clear();
        PostRequest postRequest = OkHttpConfig.post(ApiUrls.getUserInfoUrl);
        JsonCallbackCtx<ServerUserBean> jsonCallbackCtx = new JsonCallbackCtx<ServerUserBean>() {
            @Override
            public void onSuccess(ServerUserBean serverUserBean, Call call, Response response) {
                if (AppUtils.isNull(serverUserBean)) {
                    callback.onError("", "", response, null);
                } else if (serverUserBean.code == 0) {
                    User user = BeanConverter.toUserFromDatas(serverUserBean);
                    callback.onSuccess(user, serverUserBean, response);
                } else {
                    callback.onError(serverUserBean.code + "", serverUserBean.msg, response, null);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                callback.onError(code, msg, response, e);
            }
        };
        postRequest.tag(tag).params(params).execute(jsonCallbackCtx.setEnabled(true));
    }


    /**
     * fetch balance
     */
    public void fetchBalance(Object tag, HttpCallback<ServerBouns, Wallet> callback) {
        params.clear();
        // bonustypestr is always "balance" from this method.
        params.put("bonustypestr", "balance");

        PostRequest postRequest = OkHttpConfig.post(ApiUrls.selectBounsUrl);
        JsonCallbackCtx<ServerBouns> jsonCallbackCtx = new JsonCallbackCtx<ServerBouns>() {
            @Override
            public void onSuccess(ServerBouns serverBouns, Call call, Response response) {
                if (AppUtils.isNull(serverBouns)) {
                    callback.onError("", "", response, null);
                } else if (serverBouns.stat == 1) {
                    Wallet wallet = BeanConverter.toWalletFromBonus(serverBouns);
                    callback.onSuccess(wallet, serverBouns, response);
                } else {
                    callback.onError(serverBouns.stat + "", serverBouns.msg, response, null);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                callback.onError(code, msg, response, e);
            }
        };
        // As in fetchUserInfoNoCache, auto logout is turned off for this request.
        postRequest.tag(tag).params(params).execute(jsonCallbackCtx.setAutoLogout(false).setEnabled(true));
    }
}
