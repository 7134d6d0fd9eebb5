package com.peltebex.luckycat.business.mine.bind;

import android.content.Context;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.account.WalletApi;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import okhttp3.Response;

/**
 * Loads the logged-in user's info from the server; its mobile and bindings go into the session.
 */
public class UserLoader {

    public interface UserLoadCallback {
        void onUserLoaded(User user);

        void onLoadFailed();
    }

    public static void loadUser(Context context, final UserLoadCallback callback) {
        WalletApi.getInstance().fetchUserInfo(context, new HttpCallback<ServerUserBean, User>() {
            @Override
            public void onSuccess(User user, ServerUserBean source, Response response) {
                User current = UserManager.getInstance().getCurrentUser();
                if (user != null && current != null) {
                    current.setMobile(user.getMobile());
                    current.setThirdPlatformList(user.getThirdPlatformList());
                    UserManager.getInstance().refreshUserInfo();
                }
                callback.onUserLoaded(user);
            }

            @Override
            public void onError(String code, String msg, Response response, Exception e) {
                callback.onLoadFailed();
            }
        });
    }
}
