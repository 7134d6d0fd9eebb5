/*
 * Keeps one Application in a static field; getApplication returns null until setApplication runs.
 */
package com.peltebex.luckycat.global;

import android.app.Application;

public class ApplicationHolder {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }
}
