package com.pelraria.busniess.welcome.helper;

import android.app.Activity;

import com.pelraria.walkmonkey.R;

/** The welcome screen has no layout: it shows the splash picture as its window background. */
public class WelcomeInitializer {
    public static void init(Activity activity) {
        activity.getWindow().setBackgroundDrawableResource(R.drawable.bg_splash_login);
    }
}
