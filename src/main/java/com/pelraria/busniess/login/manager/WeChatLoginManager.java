package com.pelraria.busniess.login.manager;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.callback.LoginCallback;

import net.jalvavan.easttv.thirdplatform.ThirdPlatform;
import net.jalvavan.easttv.thirdplatform.login.ALoginPlatform;
import net.jalvavan.easttv.thirdplatform.login.LoginListener;
import net.jalvavan.easttv.thirdplatform.login.LoginResult;
import net.jalvavan.easttv.thirdplatform.login.bean.UserInfo;

/** WeChat authorisation through the login library: the WeChat user as a LoginInfo of type 2. */
public class WeChatLoginManager {
    private static final WeChatLoginManager INSTANCE = new WeChatLoginManager();

    public static WeChatLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(final LoginCallback callback) {
        ThirdPlatform.login(AppContext.getContext(), ALoginPlatform.WECHAT, new LoginListener() {
            @Override
            public void onComplete(LoginResult result) {
                UserInfo user = result.getUserInfo();
                callback.onSuccess(new LoginInfo(2, user.getOpenId(), user.getNickName(), user.getAvatarUrl()));
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure(2, -1, "微信授权失败");
            }

            @Override
            public void onCancel() {
                callback.onFailure(2, -2, "微信授权取消");
            }
        });
    }
}
