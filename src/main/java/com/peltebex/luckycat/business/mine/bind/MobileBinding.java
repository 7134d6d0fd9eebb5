package com.peltebex.luckycat.business.mine.bind;

import android.content.Context;

import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.util.ActivityRouter;

/**
 * The logged-in user's mobile binding (third platform 10).
 */
public class MobileBinding {
    private static final int PLATFORM_MOBILE = 10;

    public interface BindCallback {
        /** The mobile is not bound yet: the bind page is opened when asked to. */
        void onNeedBind();

        void onSuccess(User user);

        void onError(String code, String msg);

        void onCancel();
    }

    /** Whether the mobile is bound. */
    public static boolean isMobileBound() {
        return UserManager.getInstance().getThirdPlatform(PLATFORM_MOBILE) != null;
    }

    public static void bindPhone(Context context, boolean openBindPage, BindCallback callback) {
        if (isMobileBound()) {
            callback.onSuccess(UserManager.getInstance().getCurrentUser());
            return;
        }
        if (openBindPage) {
            ActivityRouter.openBindPhone(context);
        }
        callback.onNeedBind();
    }
}
