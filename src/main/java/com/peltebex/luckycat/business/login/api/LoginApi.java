/*
 * Builds and sends the app's login-related POST requests: third-party login, operator one-tap
 * login, SMS code login and device-only login, plus sending an SMS code, checking an account and
 * submitting a user type. Each method clears and refills the inherited params map, posts it to an
 * ApiUrls endpoint under the caller's tag, and translates the JSON reply inside a JsonCallbackCtx
 * before calling the caller's DataCallback. Every method except the device-only login checks its
 * inputs first; on bad input it calls onError with all-null arguments and sends nothing. Login
 * replies are turned into a User by BeanConverter, and a null reply or a failed conversion goes to
 * onError instead of onSuccess.
 */
package com.peltebex.luckycat.business.login.api;

import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.common.util.BeanConverter;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import okhttp3.Call;
import okhttp3.Response;

public class LoginApi extends BaseHttpRequest {

    /**
     * 单例使用
     */
    public static LoginApi getInstance() {
        // Delegates to BaseHttpRequest.getSingleton, keyed by this class, so every caller goes
        // through the params field of whatever instance that returns.
        return getSingleton(LoginApi.class);
    }

    /**
     * 第三方登录
     */
    public void loginByThirdParty(final Object tag, final int platform, final User userInfo, final com.gx.easttv.core_framework.common.net.callback.DataCallback<ServerUserBean, User> callback) {
        // Here params is cleared before the null check, so a rejected call still leaves the map
        // empty; the other validating methods clear only after their checks pass.
        params.clear();
        if (NullUtils.isNull(userInfo)) {
            // With no user info nothing is sent, and the callback gets null code, state, response
            // and exception, so callers must cope with all four being null.
            callback.onError(null, null, null, null);
        } else {
            params.put("unionid", userInfo.getUnionId());
            // The user type is always sent as the fixed string 2, whatever platform is passed in.
            params.put("usertype", "2");
            params.put("sex", userInfo.getSex());
            params.put("figureurl", userInfo.getAvatarUrl());
            params.put("nickname", userInfo.getNickName());
            params.put("openid", userInfo.getOpenid());
            // The device id is read from UserManager at call time, and every login request here
            // adds it.
            params.put("smdeviceid", UserManager.getInstance().getDeviceId());
            PostRequest request = OkHttpConfig.post(ApiUrls.THIRD_PARTY_LOGIN)
                    .tag(tag)
                    .params(params);
            request.execute(new JsonCallbackCtx<ServerUserBean>() {
                @Override
                public void onSuccess(ServerUserBean response, Call call, Response raw) {
                    // A reply that parses to null is reported with empty code and state strings
                    // rather than nulls, which keeps it distinct from the all-null
                    // input-validation error.
                    if (NullUtils.isNull(response)) {
                        callback.onError("", "", raw, null);
                    } else {
                        // The caller's platform is passed to the converter; if conversion returns
                        // null, the server's code and message are forwarded as the error.
                        User user = BeanConverter.toUser(platform, response);
                        if (NullUtils.isNull(user)) {
                            callback.onError(response.code + "", response.msg, raw, null);
                        } else {
                            // These three fields are overwritten with the caller's values, so the
                            // returned user's openid, unionId and platform always match the input,
                            // whatever the converter set.
                            user.setOpenid(userInfo.getOpenid());
                            user.setUnionId(userInfo.getUnionId());
                            user.setPlatform(platform);
                            callback.onSuccess(user, response, raw);
                        }
                    }
                }

                @Override
                public void onError(String msg, String state, Call call, Response raw, Exception e) {
                    // Network or parse failures are passed through unchanged; only the Call object
                    // is dropped.
                    callback.onError(msg, state, raw, e);
                }
            }.setEnabled(true));
        }
    }

    /**
     * 运营商一键登录
     */
    public void loginByOperator(final Object tag, String operatorType, String appKey, String appToken, String authCode, final com.gx.easttv.core_framework.common.net.callback.DataCallback<ServerUserBean, User> callback) {
        // authCode is not checked and is sent even if empty or null. The inputs are checked before
        // params is cleared, so a rejected call leaves the previous request's entries in the map.
        if (NullUtils.isEmpty(operatorType) || NullUtils.isEmpty(appKey) || NullUtils.isEmpty(appToken)) {
            callback.onError(null, null, null, null);
        } else {
            params.clear();
            params.put("operatorType", operatorType);
            params.put("appkey", appKey);
            params.put("appToken", appToken);
            params.put("authCode", authCode);
            params.put("smdeviceid", UserManager.getInstance().getDeviceId());
            PostRequest request = OkHttpConfig.post(ApiUrls.OPERATOR_LOGIN)
                    .tag(tag)
                    .params(params);
            request.execute(new JsonCallbackCtx<ServerUserBean>() {
                @Override
                public void onSuccess(ServerUserBean response, Call call, Response raw) {
                    if (NullUtils.isNull(response)) {
                        callback.onError("", "", raw, null);
                    } else {
                        // Conversion uses the fixed value 10 instead of a caller-supplied
                        // platform. Unlike third-party login, nothing is copied onto the returned
                        // user afterwards.
                        User user = BeanConverter.toUser(10, response);
                        if (NullUtils.isNull(user)) {
                            callback.onError(response.code + "", response.msg, raw, null);
                        } else {
                            callback.onSuccess(user, response, raw);
                        }
                    }
                }

                @Override
                public void onError(String msg, String state, Call call, Response raw, Exception e) {
                    callback.onError(msg, state, raw, e);
                }
            }.setEnabled(true));
        }
    }


    /**
     * 短信验证码登录
     */
    public void loginBySms(final Object tag, String mobile, String smsCode, final com.gx.easttv.core_framework.common.net.callback.DataCallback<ServerUserBean, User> callback) {
        // As in operator login, validation comes before params.clear(), so a blank mobile or code
        // returns the all-null error without touching the map.
        if (NullUtils.isBlank(mobile) || NullUtils.isBlank(smsCode)) {
            callback.onError(null, null, null, null);
        } else {
            params.clear();
            params.put("mobile", mobile);
            params.put("smsCode", smsCode);
            params.put("smdeviceid", UserManager.getInstance().getDeviceId());
            PostRequest request = OkHttpConfig.post(ApiUrls.SMS_LOGIN)
                    .tag(tag)
                    .params(params);
            request.execute(new JsonCallbackCtx<ServerUserBean>() {
                @Override
                public void onSuccess(ServerUserBean response, Call call, Response raw) {
                    if (NullUtils.isNull(response)) {
                        callback.onError("", "", raw, null);
                    } else {
                        // Same conversion as operator login, including the fixed value 10.
                        User user = BeanConverter.toUser(10, response);
                        if (NullUtils.isNull(user)) {
                            callback.onError(response.code + "", response.msg, raw, null);
                        } else {
                            callback.onSuccess(user, response, raw);
                        }
                    }
                }

                @Override
                public void onError(String msg, String state, Call call, Response raw, Exception e) {
                    callback.onError(msg, state, raw, e);
                }
            }.setEnabled(true));
        }
    }

    /**
     * 仅凭设备号登录
     */
    public void loginByDeviceId(final Object tag, final com.gx.easttv.core_framework.common.net.callback.DataCallback<ServerUserBean, User> callback) {
        // There are no inputs to check, so the request always goes out carrying only the device
        // id.
        params.clear();
        params.put("smdeviceid", UserManager.getInstance().getDeviceId());
        PostRequest request = OkHttpConfig.post(ApiUrls.DEVICE_LOGIN)
                .tag(tag)
                .params(params);
        request.execute(new JsonCallbackCtx<ServerUserBean>() {
            @Override
            public void onSuccess(ServerUserBean response, Call call, Response raw) {
                if (NullUtils.isNull(response)) {
                    callback.onError("", "", raw, null);
                } else {
                    // Converted with toUserWithFlag(0, response, true) rather than toUser. A null
                    // result still sends the server's code and message to onError.
                    User user = BeanConverter.toUserWithFlag(0, response, true);
                    if (NullUtils.isNull(user)) {
                        callback.onError(response.code + "", response.msg, raw, null);
                    } else {
                        callback.onSuccess(user, response, raw);
                    }
                }
            }

            @Override
            public void onError(String msg, String state, Call call, Response raw, Exception e) {
                callback.onError(msg, state, raw, e);
            }
        }.setEnabled(true));
    }

    /**
     * 请求验证码
     */
    public void requestSmsCode(final Object tag, String mobile, final com.gx.easttv.core_framework.common.net.callback.DataCallback<ServerStateAndMsg, StateAndMsg> callback) {
        if (NullUtils.isBlank(mobile)) {
            callback.onError(null, null, null, null);
        } else {
            params.clear();
            params.put("mobile", mobile);
            PostRequest request = OkHttpConfig.post(ApiUrls.SEND_SMS_CODE)
                    .tag(tag)
                    .params(params);
            request.execute(new JsonCallbackCtx<ServerStateAndMsg>() {
                @Override
                public void onSuccess(ServerStateAndMsg response, Call call, Response raw) {
                    // Only a reply whose code equals the string 0 counts as success. For example,
                    // code 1001 with message "bad number" reaches onError as ("1001", "bad
                    // number", raw, null). A null reply gives (null, null, raw, null), unlike the
                    // login methods, which send empty strings.
                    if (NullUtils.isNull(response) || !StringUtils.equals(response.code, "0")) {
                        String msg = NullUtils.isNull(response) ? null : response.code;
                        String state = NullUtils.isNull(response) ? null : response.msg;
                        callback.onError(msg, state, raw, null);
                    } else {
                        StateAndMsg data = BeanConverter.toStateAndMsg(response);
                        callback.onSuccess(data, response, raw);
                    }
                }

                @Override
                public void onError(String msg, String state, Call call, Response raw, Exception e) {
                    callback.onError(msg, state, raw, e);
                }
            }.setEnabled(true));
        }
    }

    /**
     * Posts an account name and a user type, both of which must be non-blank. Unlike
     * requestSmsCode, any non-null reply goes to onSuccess whatever its code, so the caller must
     * read the code from the returned data to see the outcome.
     */
    public void checkAccount(final Object tag, String accountName, String userType, final com.gx.easttv.core_framework.common.net.callback.DataCallback<ServerStateAndMsg, StateAndMsg> callback) {
        if (NullUtils.isBlank(accountName) || NullUtils.isBlank(userType)) {
            callback.onError(null, null, null, null);
        } else {
            params.clear();
            params.put("accountname", accountName);
            params.put("usertype", userType);
            PostRequest request = OkHttpConfig.post(ApiUrls.CHECK_ACCOUNT)
                    .tag(tag)
                    .params(params);
            request.execute(new JsonCallbackCtx<ServerStateAndMsg>() {
                @Override
                public void onSuccess(ServerStateAndMsg response, Call call, Response raw) {
                    if (NullUtils.isNull(response)) {
                        callback.onError("", "", raw, null);
                        return;
                    }
                    // No code check happens here: a reply with code 1 is converted and delivered
                    // as success just like code 0.
                    StateAndMsg data = BeanConverter.toStateAndMsg(response);
                    callback.onSuccess(data, response, raw);
                }

                @Override
                public void onError(String msg, String state, Call call, Response raw, Exception e) {
                    callback.onError(msg, state, raw, e);
                }
            }.setEnabled(true));
        }
    }

    /**
     * Sends its string argument under the usertype key, so the blank check applies to that value.
     * The reply is handled exactly like requestSmsCode: success only for code 0, otherwise onError
     * with the code and message, or nulls for a null reply.
     */
    public void submitUserType(final Object tag, String mobile, final com.gx.easttv.core_framework.common.net.callback.DataCallback<ServerStateAndMsg, StateAndMsg> callback) {
        if (NullUtils.isBlank(mobile)) {
            callback.onError(null, null, null, null);
        } else {
            params.clear();
            params.put("usertype", mobile);
            PostRequest request = OkHttpConfig.post(ApiUrls.SUBMIT_USER_TYPE)
                    .tag(tag)
                    .params(params);
            request.execute(new JsonCallbackCtx<ServerStateAndMsg>() {
                @Override
                public void onSuccess(ServerStateAndMsg response, Call call, Response raw) {
                    if (NullUtils.isNull(response) || !StringUtils.equals(response.code, "0")) {
                        String msg = NullUtils.isNull(response) ? null : response.code;
                        String state = NullUtils.isNull(response) ? null : response.msg;
                        callback.onError(msg, state, raw, null);
                    } else {
                        StateAndMsg data = BeanConverter.toStateAndMsg(response);
                        callback.onSuccess(data, response, raw);
                    }
                }

                @Override
                public void onError(String msg, String state, Call call, Response raw, Exception e) {
                    callback.onError(msg, state, raw, e);
                }
            }.setEnabled(true));
        }
    }
}
