package com.pelraria.busniess.nativeh5.launcher;

import android.content.Context;

import com.pelraria.busniess.nativeh5.view.H5Activity;
import com.pelraria.busniess.pig.activity.MainPigActivity;

/**
 * Opens the app's H5 screens: the main screen, whose first tab is the game page, and single pages
 * (legal, help, mall, wallet and other server-given URLs) in H5Activity.
 */
public class H5Launcher {

    /** The main screen, after the start with an account. */
    public static void start(Context context) {
        MainPigActivity.start(context);
    }

    /** After a login the main screen opens with the new account. */
    public static void onLoginStateChanged(Context context) {
        start(context);
    }

    public static void open(Context context, String url) {
        H5Activity.start(context, url, false);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void launch(Context context, String url) {
        open(context, url);
    }

    public static void openFullScreen(Context context, String url) {
        H5Activity.start(context, url, true);
    }
}
