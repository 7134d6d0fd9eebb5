package com.pelraria.busniess.welcome.helper;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Frees the images held in memory during start-up before the next screen loads its own. */
public class WelcomeCleaner {
    public static void clean(Context context) {
        Glide.get(context).clearMemory();
    }
}
