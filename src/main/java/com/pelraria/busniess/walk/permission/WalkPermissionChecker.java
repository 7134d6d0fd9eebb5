package com.pelraria.busniess.walk.permission;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.lib.common.util.NetworkUtils;
import com.pelraria.walkmonkey.R;

/** Gate before an account action that needs the server (0 WeChat bind, 4 QQ bind): the network must be up. */
public class WalkPermissionChecker {
    public static boolean check(int scene) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return true;
        }
        ToastUtils.show(R.string.bad_net_work);
        return false;
    }
}
