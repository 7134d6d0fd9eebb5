/*
 * Sends third-party binding and SMS-based POST requests and hands User results to an HttpCallback.
 * Each method first checks its input; missing input leads to onError with all-null arguments, and
 * nothing is sent. Otherwise the method clears the inherited params map, fills it, and executes a
 * JsonCallbackCtx. ServerUserBean replies carry an int code where 0 is success, while
 * ServerStateAndMsg replies carry a string code compared with "0". In both cases, failures pass
 * the server's code and msg to onError.
 */
package com.peltebex.luckycat.business.mine.account;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.common.util.BeanConverter;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import okhttp3.Call;
import okhttp3.Response;

public class UserApi extends BaseHttpRequest {
    public static UserApi getInstance() {return getSingleton(UserApi.class);}

    /**
     * 绑定第三方账号
     */
    public void bindThirdUser(Object tag, User user, HttpCallback<ServerUserBean, User> callback) {
        if (AppUtils.isNull(user)) {
            // A null user is reported right away with every argument null, so onError handlers
            // must accept a null code, message and response.
            callback.onError(null, null, null, null);
        } else {
            params.clear();
            params.put("unionid", user.getUnionId());
            // usertype is always the string "2", and the same value is passed as an int to
            // BeanConverter.addThirdPlatform on success.
            params.put("usertype", "2");
            params.put("sex", user.getSex());
            params.put("figureurl", user.getAvatarUrl());
            params.put("nickname", user.getNickName());
            params.put("openid", user.getOpenid());

            PostRequest postRequest = OkHttpConfig.post(ApiUrls.bindOtherUrl);
            JsonCallbackCtx<ServerUserBean> jsonCallbackCtx = new JsonCallbackCtx<ServerUserBean>() {
                @Override
                public void onSuccess(ServerUserBean serverUserBean, Call call, Response response) {
                    if (AppUtils.isNull(serverUserBean)) {
                        callback.onError("", "", response, null);
                    } else if (serverUserBean.code == 0) {
                        // The returned User comes from BeanConverter applied to the caller's user,
                        // not from fields in the server reply.
                        User boundUser = BeanConverter.addThirdPlatform(2, user);
                        callback.onSuccess(boundUser, serverUserBean, response);
                    } else {
                        // The int code becomes the error string by concatenation; for example,
                        // code 1002 gives "1002".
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
    }


    /**
     * 解绑第三方账号
     */
    public void loginByThirdPlatform(Object tag, ThirdPlatform platform, HttpCallback<ServerStateAndMsg, User> callback) {
        if (AppUtils.isNull(platform)) {
            // With a null platform nothing is sent, and onError gets all nulls.
            callback.onError(null, null, null, null);
        } else {
            params.clear();
            params.put("usertype", "2");
            params.put("unionid", platform.getUnionId());
            params.put("openid", platform.getOpenid());

            // Posts to untiedOtherUrl; on a "0" code the result comes from
            // BeanConverter.removeThirdPlatform for the platform's getPlatform() value.
            PostRequest postRequest = OkHttpConfig.post(ApiUrls.untiedOtherUrl);
            JsonCallbackCtx<ServerStateAndMsg> jsonCallbackCtx = new JsonCallbackCtx<ServerStateAndMsg>() {
                @Override
                public void onSuccess(ServerStateAndMsg serverAccounts, Call call, Response response) {
                    if (AppUtils.isNull(serverAccounts)) {
                        callback.onError("", "", response, null);
                    } else if (StringUtils.isEqual("0", serverAccounts.code)) {
                        // The User passed to onSuccess is whatever removeThirdPlatform returns;
                        // the server reply only decides success or failure.
                        User user = BeanConverter.removeThirdPlatform(platform.getPlatform());
                        callback.onSuccess(user, serverAccounts, response);
                    } else {
                        callback.onError(serverAccounts.code, serverAccounts.msg, response, null);
                    }
                }

                @Override
                public void onError(String code, String msg, Call call, Response response, Exception e) {
                    callback.onError(code, msg, response, e);
                }
            };
            postRequest.tag(tag).params(params).execute(jsonCallbackCtx.setEnabled(true));
        }
    }


    /**
     * 登录
     */

    public void loginBySms(Object tag, String mobile, String validateCode, HttpCallback<ServerUserBean, User> callback) {
        // validateCode is checked with isNull and mobile with isEmpty. A failed check reports
        // all-null arguments and sends nothing.
        if (AppUtils.isNull(validateCode) || AppUtils.isEmpty(mobile)) {
            callback.onError(null, null, null, null);
        } else {

            params.clear();
            params.put("mobile", mobile);
            params.put("smsCode", validateCode);
            // fromVisitor is always "0" from this method.
            params.put("fromVisitor", "0");
            PostRequest postRequest = OkHttpConfig.post(ApiUrls.bindingMobileUrl);
            JsonCallbackCtx<ServerUserBean> jsonCallbackCtx = new JsonCallbackCtx<ServerUserBean>() {
                @Override
                public void onSuccess(ServerUserBean serverUserBean, Call call, Response response) {
                    if (AppUtils.isNull(serverUserBean)) {
                        callback.onError("", "", response, null);
                    } else if (serverUserBean.code == 0) {
                        // onSuccess gets a newly constructed User, not one built from
                        // serverUserBean. Callers that need the server's data must read the raw
                        // bean passed as the second argument.
                        User newUser = new User();
                        callback.onSuccess(newUser, serverUserBean, response);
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
    }
}
