/*
 * Decides whether a caller can proceed with a user session, and starts a login when one is needed.
 * ensureLoggedIn and checkUserAndLogin read state from the UserManager singleton. Both share
 * startLogin, which hands off to LoginManager.refreshLogin and forwards its result to an optional
 * LoginCallback. The notify helpers accept a null callback, so a login can be started without
 * anyone listening for the result.
 */
package com.peltebex.luckycat.business.login.auth;

import android.content.Context;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.util.ActivityRouter;

/**
 * 登录流程控制类
 */
public class LoginFlow {
    /**
     * 登录回调接口
     */
    public interface  LoginCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * 确保访问接口的时候有用户信息
     */
    public static void ensureLoggedIn(Context context, LoginCallback callback) {
        // 如果登录了, 不管token和muid是否为空, 也不需要刷新; 如果没登录, 看muid和token: 有则用缓存的游客重新登录
        if (UserManager.getInstance().isLoggedIn()) {
            notifySuccess(callback);
        } else {
            User user = UserManager.getInstance().getCachedUser();
            // A missing cached user, or one with a blank login token or a blank muid, cannot be
            // re-logged in from cache. A full login is started instead, and the callback fires
            // only when LoginManager answers.
            if (AppUtils.isEmpty(user) || AppUtils.isBlank(user.getLoginToken()) || AppUtils.isBlank(user.getMuid())) {
                startLogin(context, callback);
            } else {
                // Success is reported right after relogin is called, without waiting on any result
                // from it.
                UserManager.getInstance().relogin();
                notifySuccess(callback);
            }
        }
    }

    /**
     * 校验用户和登录状态
     */
    public static void checkUserAndLogin(Context context, boolean isManual) {
        if (!UserManager.getInstance().isLoggedIn()) {
            User user = UserManager.getInstance().getCurrentUser();
            // Only a current user whose user type is 0 triggers a background login. A null user or
            // any other type opens the login page, and only when the check was manual.
            if (!AppUtils.isEmpty(user) && user.getUserType() == 0) {
                startLogin(context, null);
            } else {
                if (isManual) {
                    openAccountPage(context);
                }
            }
        }
    }




    private static void startLogin(Context context, LoginCallback callback) {
        LoginManager.getInstance().refreshLogin(context, new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {
                notifySuccess(callback);
            }

            @Override
            public void onLoginFailure(String errorMsg) {
                notifyFailure(callback);
            }
        });
    }

    /**
     * 打开登录页面
     */
    private static void openAccountPage(Context context) {
        ActivityRouter.openLogin(context);
    }

    private static void notifySuccess(LoginCallback callback) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onSuccess();
        }
    }

    private static void notifyFailure(LoginCallback callback) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onFailure();
        }
    }
}
