package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.MyInvitationListInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.MyPupilView;

import okhttp3.Call;

/**
 * Loads one page of invitees of a type (4 invited, 2 to invite); while a page of that type is on its way the
 * next ask is dropped.
 */
public class MyPupilPresenter {
    private MyPupilView view;
    private final Call[] calls = new Call[5];

    public MyPupilPresenter(Context context, MyPupilView view) {
        this.view = view;
    }

    public void loadPage(int type, int page, int size) {
        if (calls[type] != null) {
            return;
        }
        calls[type] = PigApi.get("pupil/list", MyInvitationListInfo.class, info -> {
            calls[type] = null;
            if (view != null) {
                view.showInvitees(info, type);
            }
        }, "type", type, "page", page, "size", size);
    }

    public void detach() {
        for (Call call : calls) {
            PigApi.cancel(call);
        }
        view = null;
    }
}
