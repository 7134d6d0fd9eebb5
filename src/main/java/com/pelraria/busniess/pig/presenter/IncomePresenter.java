package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.bean.MyInvitationInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.InviteView;

import okhttp3.Call;

/**
 * Loads the invite counts and today's tributes for the sign-in tab.
 */
public class IncomePresenter {
    private InviteView view;
    private Call call;

    public IncomePresenter(Context context, InviteView view) {
        this.view = view;
    }

    public void loadIncome() {
        PigApi.cancel(call);
        call = PigApi.get("invite/info", MyInvitationInfo.class, info -> {
            if (view != null) {
                view.showInviteData(info, false);
            }
        });
    }

    public void release() {
        PigApi.cancel(call);
        view = null;
    }
}
