package com.pelraria.busniess.pig.bonus;

import com.pelraria.busniess.pig.bean.BonusReceiveInfo;
import com.pelraria.busniess.pig.data.PigApi;

import okhttp3.Call;

/**
 * Receives the dividend cat once its progress is complete.
 */
public class ProfitCatPresenter {
    private Call call;

    public void receive(final ReceiveCallback callback) {
        PigApi.cancel(call);
        call = PigApi.get("cat/receive", BonusReceiveInfo.class, info -> {
            if (info == null) {
                callback.onError("网络异常，请稍后再试");
            } else if (info.getCode() != 0) {
                callback.onError(info.getMessage());
            } else {
                callback.onReceived(info);
            }
        });
    }

    public void release() {
        PigApi.cancel(call);
    }

    public interface ReceiveCallback {
        void onReceived(BonusReceiveInfo info);

        void onError(String message);
    }
}
