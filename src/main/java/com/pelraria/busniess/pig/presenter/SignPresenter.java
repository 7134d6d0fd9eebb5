package com.pelraria.busniess.pig.presenter;

import android.content.Context;

/**
 * 每日签到逻辑处理类
 */

public class SignPresenter {

    private Context context;

    /**
     * 签到成功回调
     */
    public interface SuccessCallback {
        void success(String coin);
    }


    /**
     * Only stores the context; SuccessCallback reports the coin amount as a string.
     */
    public SignPresenter(Context context) {
        this.context = context;
    }

}
