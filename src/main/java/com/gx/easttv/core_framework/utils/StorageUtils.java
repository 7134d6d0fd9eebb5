package com.gx.easttv.core_framework.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage.
 */
public class StorageUtils {

    public static String getStoreDir(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath() + File.separator;
    }
}
