package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.TeamIndexInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.TeamIndexView;

import okhttp3.Call;

/**
 * Loads the team's bonus and profit figures: requestTeamIndex/destroy or loadTeamIndex/release.
 */
public class TeamIndexPresenter {
    private TeamIndexView view;
    private Call call;

    public TeamIndexPresenter(Context context, TeamIndexView view) {
        this.view = view;
    }

    public void requestTeamIndex() {
        loadTeamIndex();
    }

    public void loadTeamIndex() {
        PigApi.cancel(call);
        call = PigApi.get("team/index", TeamIndexInfo.class, info -> {
            if (view != null && info != null && info.getCode() == 0 && info.getData() != null) {
                view.showTeamIndex(info);
            }
        });
    }

    public void release() {
        PigApi.cancel(call);
        view = null;
    }

    public void destroy() {
        release();
    }
}
