package com.peltebex.luckycat.business.main.task;

import com.gx.easttv.core_framework.common.net.callback.ResponseCallback;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.base.BaseHttpRequest;
import com.peltebex.luckycat.common.bean.Activites;
import com.peltebex.luckycat.common.bean.Task;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.common.util.BeanConverter;
import com.peltebex.luckycat.serverbean.ServerActivites;
import com.peltebex.luckycat.serverbean.ServerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Mission requests of the start-up pop-ups: the red-bag mission, its claim and state, and the
 * cloud activity. A null callback ignores the answer.
 */
public class TaskApi extends BaseHttpRequest {
    public static final String ACTIVITIES_URL = ApiUrls.BASE + "mission/activities";

    public static TaskApi getInstance() {
        return getSingleton(TaskApi.class);
    }

    /** The mission list, as the red-bag task (BeanConverter.toTask). */
    public void fetchTask(Object tag, ResponseCallback<ServerTask, Task> callback) {
        params.clear();
        postTask(ApiUrls.getMissionListUrl, tag, callback);
    }

    /** Claims a mission's reward. */
    public void claimMission(Object tag, String missionId, ResponseCallback<ServerTask, Task> callback) {
        params.clear();
        params.put("appmissionid", missionId);
        postTask(ApiUrls.confirmMissionUrl, tag, callback);
    }

    /** A mission's state after it was shown. */
    public void fetchMissionState(Object tag, String missionId, ResponseCallback<ServerTask, Task> callback) {
        params.clear();
        params.put("appmissionid", missionId);
        postTask(ApiUrls.getMissionRewardsUrl, tag, callback);
    }

    public void fetchActivities(Object tag, final ResponseCallback<ServerActivites, Activites> callback) {
        params.clear();
        OkHttpConfig.post(ACTIVITIES_URL).tag(tag).params(params).execute(new JsonCallbackCtx<ServerActivites>() {
            @Override
            public void onSuccess(ServerActivites server, Call call, Response response) {
                if (AppUtils.isNull(callback)) {
                    return;
                }
                if (AppUtils.isNull(server) || server.code != 0 || AppUtils.isNull(server.data)) {
                    callback.onError(server == null ? "" : server.code + "", server == null ? "" : server.msg, response, null);
                } else {
                    callback.onSuccess(BeanConverter.toActivites(server.data), server, response);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                if (!AppUtils.isNull(callback)) {
                    callback.onError(code, msg, response, e);
                }
            }
        });
    }

    private void postTask(String url, Object tag, final ResponseCallback<ServerTask, Task> callback) {
        OkHttpConfig.post(url).tag(tag).params(params).execute(new JsonCallbackCtx<ServerTask>() {
            @Override
            public void onSuccess(ServerTask server, Call call, Response response) {
                if (AppUtils.isNull(callback)) {
                    return;
                }
                if (AppUtils.isNull(server) || server.code != 0) {
                    callback.onError(server == null ? "" : server.code + "", server == null ? "" : server.msg, response, null);
                } else {
                    callback.onSuccess(BeanConverter.toTask(server.data), server, response);
                }
            }

            @Override
            public void onError(String code, String msg, Call call, Response response, Exception e) {
                if (!AppUtils.isNull(callback)) {
                    callback.onError(code, msg, response, e);
                }
            }
        });
    }
}
