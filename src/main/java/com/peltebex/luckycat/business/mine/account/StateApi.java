/*
 * Sends two POST requests whose replies hold only a state code and message, and converts a
 * successful reply into a StateAndMsg. Both methods clear the inherited params map, add their own
 * fields, and run a JsonCallbackCtx with the same reply handling: code "0" is success, and a null
 * body or any other code goes to the caller's onError.
 */
package com.peltebex.luckycat.business.mine.account;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import okhttp3.Call;
import okhttp3.Response;

public class StateApi extends BaseHttpRequest {
    public static StateApi getInstance() {return getSingleton(StateApi.class);}

    /**
     * logout
     */
    public void fetchStateAndMsg(Object tag, HttpCallback<ServerStateAndMsg, StateAndMsg> callback) {
        // No fields are sent to exitUrl. Clearing still matters because params is shared with
        // submitTestOperation, whose opername and mem entries would otherwise go along.
        params.clear();

        PostRequest postRequest = OkHttpConfig.post(ApiUrls.exitUrl);
        JsonCallbackCtx<ServerStateAndMsg> jsonCallbackCtx = new JsonCallbackCtx<ServerStateAndMsg>() {
            @Override
            public void onSuccess(ServerStateAndMsg serverState, Call call, Response response) {
                // A null parsed body has no code to inspect, so it is reported with an empty code
                // and message.
                if (AppUtils.isNull(serverState)) {
                    callback.onError("", "", response, null);
                } else if (StringUtils.isEqual("0", serverState.code)) {
                    // Only the code is copied into StateAndMsg; the server's msg reaches the
                    // caller only through the raw object passed alongside it.
                    StateAndMsg stateAndMsg = new StateAndMsg();
                    stateAndMsg.setCode(serverState.code);
                    callback.onSuccess(stateAndMsg, serverState, response);
                } else {
                    callback.onError(serverState.code, serverState.msg, response, null);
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
     * logout test method
     */
    public void submitTestOperation (Object tag, HttpCallback<ServerStateAndMsg, StateAndMsg> callback) {
        params.clear();
        // These are fixed values, not arguments: every call sends the same opername and mem.
        params.put("opername", "tester");
        params.put("mem", "test");

        PostRequest postRequest = OkHttpConfig.post(ApiUrls.logoutAccountUrl);
        // The reply is handled exactly as in fetchStateAndMsg; only the endpoint and the params
        // differ.
        JsonCallbackCtx<ServerStateAndMsg> jsonCallbackCtx = new JsonCallbackCtx<ServerStateAndMsg>() {
            @Override
            public void onSuccess(ServerStateAndMsg serverState, Call call, Response response) {
                if (AppUtils.isNull(serverState)) {
                    callback.onError("", "", response, null);
                } else if (StringUtils.isEqual("0", serverState.code)) {
                    StateAndMsg stateAndMsg = new StateAndMsg();
                    stateAndMsg.setCode(serverState.code);
                    callback.onSuccess(stateAndMsg, serverState, response);
                } else {
                    callback.onError(serverState.code, serverState.msg, response, null);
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
