package com.pelraria.busniess.login.helper;

import android.content.Context;
import android.os.Bundle;

import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.lib.common.utils.ActivityUtils;

/** Opens the login screen when login is required, with optional extras. */
public class LoginLauncher {
    public static void start(Context context, Bundle extras) {
        ActivityUtils.startActivity(context, LoginPigActivity.class, extras);
    }
}
