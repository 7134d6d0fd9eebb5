package com.pelraria.busniess.pig.model;

import com.pelraria.busniess.pig.bean.TeamTributeInfo;
import com.pelraria.busniess.pig.data.PigApi;

import okhttp3.Call;

/**
 * Loads one page (0-based) of the team's tributes.
 */
public class TeamTributeModel {
    private Call call;

    /**
     * initLoad in the answer tells an answer kept from an earlier load; every answer here comes fresh from the
     * server, so it is false.
     */
    public void requestTributes(final TributeCallback callback, boolean loadMore, int page, int pageSize) {
        PigApi.cancel(call);
        call = PigApi.get("team/tributes", TeamTributeInfo.class, info -> {
            if (info == null) {
                callback.onError();
            } else {
                callback.onSuccess(info, false);
            }
        }, "page", page, "size", pageSize);
    }

    public void cancel() {
        PigApi.cancel(call);
    }

    public interface TributeCallback {
        void onSuccess(TeamTributeInfo info, boolean initLoad);

        void onError();
    }
}
