package com.pelraria.busniess.pig.presenter;

import android.app.Activity;

import com.pelraria.busniess.pig.bean.InComeInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.InComeView;

import okhttp3.Call;

/**
 * Loads one page (0-based) of the income screen's list of the given type; a page already on its way is not
 * asked for again.
 */
public class InComePresenter {
    private InComeView view;
    private Call call;

    public InComePresenter(Activity activity, InComeView view) {
        this.view = view;
    }

    public void requestData(int pageIndex, int size, int type) {
        if (call != null) {
            return;
        }
        call = PigApi.get("income/list", InComeInfo.class, info -> {
            call = null;
            if (view == null) {
                return;
            }
            if (info == null) {
                view.showEmpty();
            } else {
                view.showData(info, pageIndex);
            }
        }, "page", pageIndex, "size", size, "type", type);
    }

    public void release() {
        PigApi.cancel(call);
        view = null;
    }
}
