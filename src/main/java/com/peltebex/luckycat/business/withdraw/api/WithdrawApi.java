package com.peltebex.luckycat.business.withdraw.api;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

/**
 * Request entry for withdraw account binding. Instances come from obtain, so callers use
 * getInstance instead of a constructor.
 */
public class WithdrawApi extends BaseHttpRequest {

    public static WithdrawApi getInstance() {
        return obtain(WithdrawApi.class);
    }

    public void bindAlipay(Object tag, String userName, String account, String mobile, String smsCode, HttpCallback<ServerStateAndMsg, StateAndMsg> callback) {
    }

    public void unbindAlipay(Object tag, String userId, HttpCallback<ServerStateAndMsg, StateAndMsg> callback) {
    }
}
