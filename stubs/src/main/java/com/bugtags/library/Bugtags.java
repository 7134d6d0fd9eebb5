package com.bugtags.library;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Bugtags crash and bug reporting SDK, not the real SDK: start only records that
 * it was started (with which key and options); nothing is reported anywhere.
 */
public class Bugtags {
    public static final int BTGInvocationEventNone = 0;

    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
        Log.i("Bugtags", "stand-in started, key " + appKey + ", crash log " + options.crashLog);
    }
}
