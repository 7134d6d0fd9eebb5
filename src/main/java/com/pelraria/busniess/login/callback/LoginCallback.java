package com.pelraria.busniess.login.callback;

import com.pelraria.business.app.account.bean.LoginInfo;

/** Result of a third-party login or binding (type 1 phone, 2 WeChat, 3 QQ). */
public interface LoginCallback {
    void onSuccess(LoginInfo info);

    void onFailure(int type, int code, String msg);
}
