package com.peltebex.luckycat.business.mine.bind;

import android.content.Context;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.peltebex.luckycat.business.login.auth.ThirdPartyLogin;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.account.UserApi;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import okhttp3.Response;

/**
 * Binding a third platform (2: WeChat) to the logged-in user: the platform's auth, then the server's bind.
 */
public class ThirdPlatformBinder {

    public interface BindFinishCallback {
        /** The platform is already bound. */
        void onFinish();

        void onSuccess(User user);

        void onError(String code, String msg);

        void onCancel();
    }

    public static boolean isPlatformBound(int platform) {
        return UserManager.getInstance().getThirdPlatform(platform) != null;
    }

    public static void refreshUser(final Context context, int platform, final BindFinishCallback callback) {
        if (isPlatformBound(platform)) {
            callback.onFinish();
            return;
        }
        ThirdPartyLogin.loginWithPlatform(context, platform, new ThirdPartyLogin.ThirdPartyLoginListener<User>() {
            @Override
            public void onSuccess(User authorized) {
                UserApi.getInstance().bindThirdUser(context, authorized, new HttpCallback<ServerUserBean, User>() {
                    @Override
                    public void onSuccess(User user, ServerUserBean source, Response response) {
                        UserManager.getInstance().refreshUserInfo();
                        callback.onSuccess(user);
                    }

                    @Override
                    public void onError(String code, String msg, Response response, Exception e) {
                        callback.onError(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(String.valueOf(code), msg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
