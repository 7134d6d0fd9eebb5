package com.peltebex.luckycat.business.mine.bind;

import android.content.Context;

import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.bean.User;

/**
 * Binding a third platform (2: WeChat) to the logged-in user.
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

    /**
     * Answers onFinish when the platform is bound already. Binding a new one (the WeChat auth, then
     * the server's bind) is the user center's, which is not in the build yet: it ends in onCancel.
     */
    public static void refreshUser(Context context, int platform, BindFinishCallback callback) {
        if (isPlatformBound(platform)) {
            callback.onFinish();
        } else {
            callback.onCancel();
        }
    }
}
