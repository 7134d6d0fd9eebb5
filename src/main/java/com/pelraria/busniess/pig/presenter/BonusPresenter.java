package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.BonusInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.BonusView;

import okhttp3.Call;

/**
 * Loads the dividend-cat state and settles its countdown. The screens name the calls differently:
 * requestBonusInfo/destroy (introduction) and loadBonus/release (sign-in tab).
 */
public class BonusPresenter {
    private BonusView view;
    private Call call;

    public BonusPresenter(Context context, BonusView view) {
        this.view = view;
    }

    public void requestBonusInfo() {
        load(true);
    }

    public void loadBonus() {
        load(false);
    }

    private void load(boolean introduction) {
        PigApi.cancel(call);
        call = PigApi.get("bonus/info", BonusInfo.class, info -> {
            if (view == null || info == null || info.getCode() != 0 || info.getData() == null) {
                return;
            }
            if (introduction) {
                view.showBonusInfo(info);
            } else {
                view.showBonus(info);
            }
        });
    }

    /** Tells the server the countdown is over, then has the view load the settled state. */
    public void finishCountdown() {
        PigApi.cancel(call);
        call = PigApi.get("bonus/finish", BonusInfo.class, info -> {
            if (view != null && info != null) {
                view.refreshBonus();
                view.resetBonus();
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
