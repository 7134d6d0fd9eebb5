/*
 * Runs a login through ThirdPlatform and turns the platform's UserInfo into the app's User bean.
 * loginWithPlatform starts the login and routes each of the three outcomes to the caller's
 * listener. On completion, handleLoginResult builds the User. ThirdPlatform.reset is called before
 * the login and again first in every outcome, so platform state from one attempt does not carry
 * into the next.
 */
package com.peltebex.luckycat.business.login.auth;

import android.content.Context;

import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.bean.User;

import net.jalvavan.easttv.thirdplatform.ThirdPlatform;
import net.jalvavan.easttv.thirdplatform.login.ALoginPlatform;
import net.jalvavan.easttv.thirdplatform.login.LoginListener;
import net.jalvavan.easttv.thirdplatform.login.LoginResult;
import net.jalvavan.easttv.thirdplatform.login.bean.UserInfo;
import net.jalvavan.easttv.thirdplatform.login.bean.WechatUserInfo;

/**
 * 封装第三方平台登录的实现
 */
public class ThirdPartyLogin {

    /**
     * 第三方登录回调接口
     */
    public interface ThirdPartyLoginListener<T> {
        void onSuccess(T data);

        void onError(int code, String msg);

        void onCancel();
    }

    /**
     * 通过登录平台执行登录流程
     */
    public static <T> void loginWithPlatform(Context context, @ALoginPlatform int platform, ThirdPartyLoginListener<T> listener) {
        // With an empty context or platform the method returns at once and the listener is never
        // called.
        if (AppUtils.isEmpty(context) || AppUtils.isEmpty(platform)) {
            return;
        }
        ThirdPlatform.reset();
        ThirdPlatform.login(context, platform, new LoginListener() {
            @Override
            public void onComplete(LoginResult result) {
                ThirdPlatform.reset();
                UserInfo loginInfo = result.getUserInfo();
                handleLoginResult(platform, loginInfo, listener);
                Logger.e(loginInfo);
            }

            @Override
            public void onError(Exception e) {
                ThirdPlatform.reset();
                // A platform error carries no code of its own, so -1 is reported together with the
                // exception's message.
                int code = -1;
                String msg = e.getMessage();
                listener.onError(code, msg);
            }

            @Override
            public void onCancel() {
                ThirdPlatform.reset();
                listener.onCancel();
            }
        });
    }

    private static <T> void handleLoginResult(@ALoginPlatform int platform, UserInfo loginInfo, ThirdPartyLoginListener<T> listener) {
        // An early return here reports an error to the listener, when there is one.
        if (AppUtils.isEmpty(platform) || AppUtils.isEmpty(loginInfo) || AppUtils.isEmpty(listener)) {
            if (!AppUtils.isEmpty(listener)) {
                listener.onError(-1, "login user info is empty");
            }
            return;
        }
        User user = new User();
        user.setNickName(loginInfo.getNickName());
        // Gender 1 and 2 are copied through unchanged; any other value, for example 0 or 3,
        // becomes sex 0.
        switch (loginInfo.getGender()) {
            case 1:
                user.setSex(1);
                break;
            case 2:
                user.setSex(2);
                break;
            default:
                user.setSex(0);
                break;
        }
        user.setAvatarUrl(loginInfo.getAvatarUrl());
        user.setOpenid(loginInfo.getOpenId());
        // Platforms 1 and 2 are copied to the User. The union id is also set only for platform 2
        // with a WechatUserInfo, and any other platform leaves the User's platform unset.
        switch (platform) {
            case 1:
                user.setPlatform(1);
                break;
            case 2:
                user.setPlatform(2);
                if (loginInfo instanceof WechatUserInfo) {
                    user.setUnionId(((WechatUserInfo) loginInfo).getUnionId());
                }
                break;
            default:
                break;
        }
        listener.onSuccess((T) user);
    }
}
