package com.gx.easttv.core_framework.app;

import android.app.Application;
import android.content.Context;

import com.gx.easttv.core_framework.CoreFramework;

import java.io.File;

/**
 * The app's name and its folders.
 */
public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /** The application's label; "" before CoreFramework.init. */
    public String getAppName() {
        Application app = CoreFramework.getApplication();
        return app == null ? "" : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    /** The crash-log folder (made if missing), ending with a separator. */
    public String getCrashLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
