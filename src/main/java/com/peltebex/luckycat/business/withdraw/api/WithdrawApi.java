package com.peltebex.luckycat.business.withdraw.api;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.common.util.BeanConverter;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request entry for withdraw account binding. Instances come from obtain, so callers use
 * getInstance instead of a constructor.
 */
public class WithdrawApi extends BaseHttpRequest {

    public static WithdrawApi getInstance() {
        return obtain(WithdrawApi.class);
    }

    /**
     * Binds an Alipay account by its holder's name and number, confirmed by the SMS code sent to
     * the mobile, at the same pay-account bind as the Alipay auth (type 1).
     */
    public void bindAlipay(Object tag, String userName, String account, String mobile, String smsCode, HttpCallback<ServerStateAndMsg, StateAndMsg> callback) {
        params.clear();
        params.put("accid", UserManager.getInstance().getAccountId());
        params.put("payName", userName);
        params.put("payAccount", account);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("type", "1");
        OkHttpConfig.post(ApiUrls.bindPayAccountUrl).tag(tag).params(params).execute(stateCallback(callback).setEnabled(true));
    }

    /**
     * Unbinds the account's Alipay withdraw account (pay type 1, as bound) at the server's untie
     * address.
     */
    public void unbindAlipay(Object tag, String userId, HttpCallback<ServerStateAndMsg, StateAndMsg> callback) {
        params.clear();
        params.put("accid", userId);
        params.put("type", "1");
        OkHttpConfig.post(ApiUrls.untiedOtherUrl).tag(tag).params(params).execute(stateCallback(callback).setEnabled(true));
    }

    /** Code "0" is success; any other answer or a failed request goes to onError. */
    private static JsonCallbackCtx<ServerStateAndMsg> stateCallback(final HttpCallback<ServerStateAndMsg, StateAndMsg> callback) {
        return new JsonCallbackCtx<ServerStateAndMsg>() {
            @Override
            public void onSuccess(ServerStateAndMsg state, Call call, Response response) {
                if (state != null && StringUtils.isEqual("0", state.code)) {
                    callback.onSuccess(BeanConverter.toStateAndMsg(state), state, response);
                } else {
                    callback.onError(state == null ? "" : state.code, state == null ? "" : state.msg, response, null);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                callback.onError(code, msg, response, e);
            }
        };
    }
}
