package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.RobotInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.RobotView;

import okhttp3.Call;

/**
 * Loads n robot nicknames and avatars for the ticker: requestRobots (introduction) / loadRobots (sign-in tab).
 */
public class RobotPresenter {
    private RobotView view;
    private Call call;

    public RobotPresenter(Context context, RobotView view) {
        this.view = view;
    }

    public void requestRobots(int count) {
        load(count, true);
    }

    public void loadRobots(int count) {
        load(count, false);
    }

    private void load(int count, boolean introduction) {
        call = PigApi.get("robot/list", RobotInfo.class, info -> {
            if (view == null) {
                return;
            }
            if (introduction) {
                view.showRobotTips(info);
            } else {
                view.showRobotList(info);
            }
        }, "num", count);
    }

    public void release() {
        PigApi.cancel(call);
        view = null;
    }
}
