package com.pelraria.busniess.nativeh5.cache;

import android.content.Context;

import com.pelraria.business.AppContext;

import java.io.File;

/**
 * Local copies of web files, kept in named folders under the app's cache.
 */
public class WebCacheManager {

    public static File getCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), "web/" + name);
    }

    /** Deletes the copies kept under the name; the next loads fetch them again. */
    public static void clearCache(String name) {
        delete(getCacheDir(AppContext.getContext(), name));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
