package com.pelraria.busniess.login.manager;

import android.app.Activity;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.model.ThirdBindModel;

/**
 * Third-party login (2 WeChat, 3 QQ): the platform's app authorises (WeChatLoginManager, QqLoginManager),
 * then the server logs in with that login.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login(final Activity activity, int type, final LoginCallback callback) {
        LoginCallback authorised = new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                new ThirdBindModel(activity).login(info, callback);
            }

            @Override
            public void onFailure(int type, int code, String msg) {
                callback.onFailure(type, code, msg);
            }
        };
        if (type == 3) {
            QqLoginManager.getInstance().login(activity, authorised);
        } else {
            WeChatLoginManager.getInstance().login(authorised);
        }
    }
}
