/*
 * Sends one activity statistics record as a POST to ApiUrls.dotUrl. reportActivity rebuilds the
 * inherited params from the common request parameters, adds a fixed set of fields, then adds the
 * four caller values. The server's parsed ServerStateAndMsg, or its error, is passed on to an
 * optional NetCallback. The instance comes from getSingleton, and params is reused by every call
 * on it.
 */
package com.peltebex.luckycat.business.stat.activity;

import android.app.Application;

import com.gx.easttv.core_framework.common.net.callback.NetCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;
import com.gx.easttv.core_framework.utils.MetaDataUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.NetworkUtils;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.CommonParams;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.global.ApplicationHolder;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityStatReporter extends BaseHttpRequest {

    public static ActivityStatReporter getInstance() {
        return getSingleton(ActivityStatReporter.class);
    }


    public void reportActivity(String actId, String sub_act_id, String material_id, String type,
                               NetCallback<ServerStateAndMsg, String> callback) {
        Application application = ApplicationHolder.getApplication();
        // Without an Application nothing is sent and the callback is never called.
        if (!AppUtils.isEmpty(application)) {
            // params belongs to this instance and still holds the previous report's entries, so it
            // is cleared before anything is added.
            params.clear();
            LinkedHashMap<String, String> commonParamsMap = CommonParams.getCommonParams();
            if (!AppUtils.isEmpty(commonParamsMap)) {
                Set<Map.Entry<String, String>> entries = commonParamsMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    // Null entries and entries with a blank key are skipped; a null value under a
                    // non-blank key is still put.
                    if (!AppUtils.isEmpty(entry)) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!AppUtils.isBlank(key)) {
                            params.put(key, value);
                        }
                    }
                }
            }

            // The app key is read from the manifest meta-data entry com.shareinstall.APP_KEY. The
            // fields after the operator type are sent as the literal string "null".
            params.put("appkey", MetaDataUtils.getMetaData(application, "com.shareinstall.APP_KEY"));
            params.put("hostpackage", application.getPackageName());
            params.put("dotid", "null");
            params.put("status", "null");
            params.put("operators", NetworkUtils.getSimOperatorType(application));
            params.put("statuscode", "null");
            params.put("visitplatform", "null");
            params.put("actentryid", "null");
            params.put("entrytype", "null");
            params.put("softname", "null");
            params.put("softtype", "null");
            params.put("sdktypeid", "null");
            params.put("ver", "null");
            params.put("position", "null");
            // Each blank caller value is replaced by the string "null", so all four keys are
            // always sent; for example, an empty or null type is sent as type=null.
            if (AppUtils.isBlank(actId)) {
                actId = "null";
            }
            params.put("actid", actId);

            if (AppUtils.isBlank(sub_act_id)) {
                sub_act_id = "null";
            }
            params.put("subactid", sub_act_id);

            if (AppUtils.isBlank(material_id)) {
                material_id = "null";
            }
            params.put("materialid", material_id);

            if (AppUtils.isBlank(type)) {
                type = "null";
            }
            params.put("type", type);


            // The POST is tagged with this instance's hashCode and carries the params built above.
            PostRequest<ServerStateAndMsg> post = (PostRequest<ServerStateAndMsg>)
                    OkHttpConfig.<ServerStateAndMsg>post(ApiUrls.dotUrl)
                            .tag(hashCode())
                            .params(params);
            JsonCallbackCtx<ServerStateAndMsg> jsonCallbackCtx = new JsonCallbackCtx<ServerStateAndMsg>() {
                @Override
                public void onSuccess(ServerStateAndMsg bean, Call call, Response response) {
                    // Both callback branches check for null, so callers such as DotReporter may
                    // pass none. On success, an empty string fills the first argument of
                    // NetCallback.onSuccess.
                    if (!AppUtils.isEmpty(callback)) {
                        callback.onSuccess("", bean, response);
                    }
                }

                @Override
                public void onError(String code, String msg, Call call, Response response, Exception e) {
                    if (!AppUtils.isEmpty(callback)) {
                        callback.onFailure(code, msg, response, e);
                    }
                }
            };
            post.execute(jsonCallbackCtx.setAppendCommon(false).setSilent(true));
        }

    }
}
