/*
 * Runs application startup in two phases. init does light setup in every process and then, only in
 * the main process, links ForegroundTracker to AppStateMonitor and location refresh, queues
 * initCore on InitManager and starts the SDK through SdkHelper.initSdk. The InitManager listener
 * is added before initSdk, so a listener is already waiting when PermissionManager reports ready;
 * if the SDK is already ready, initCore runs at once inside addListener. initCore then sets up
 * common params, crash reporting, anti-fraud, install tracking, network params, the first-open
 * flag and user modules, with one block guarded by coreInitialized.
 */
package com.peltebex.luckycat.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.java02014.onceclick.aop.OnceClickConfig;
import com.gx.easttv.core_framework.common.net.NetworkStateManager;
import com.ishumei.smantifraud.SmAntiFraud;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.ImageShareUtils;
import com.melrivik.core.common.walle_channel_reader.reader.ReaderLog;
import com.melrivik.core.common.widget.manager.WidgetManager;
import com.melrivik.core.common.widget.manager.style.DefaultWidgetStyle;
import com.sh.sdk.shareinstall.ShareInstall;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.login.auth.LoginFlow;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.base.LocationHelper;
import com.peltebex.luckycat.common.net.CommonParams;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.util.AppStateMonitor;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.common.util.VersionInfo;
import net.jalvavan.easttv.thirdplatform.PlatformConfig;
import net.jalvavan.easttv.thirdplatform.ShareConfig;

/**
 * init does the early setup. initCore is deferred until InitManager reports the SDK ready.
 */
public class AppInitializer {

    /**
     * coreInitialized gates the one-time block in initCore. firstRunDone is set at the end of
     * every main-process init call.
     */
    private static boolean coreInitialized;
    private static boolean firstRunDone;
    private static Context context;
    /**
     * Held in a static field because ForegroundTracker keeps its listeners only through weak
     * references; without this strong reference the anonymous listener could be garbage collected
     * and the foreground, background and resume callbacks would stop.
     */
    private static ForegroundTracker.ForegroundListener foregroundListener;

    public static void init(Application application, String local_store_dir, boolean isDebug) {
        OnceClickConfig.init(false);
        ReaderLog.setEnabled(isDebug);
        // Stored before the main-process check, so getContext works in every process. The rest of
        // init runs only in the main process.
        context = application;

        // Secondary processes stop here, so they get only the click config, the reader log flag
        // and the stored context.
        boolean isMainProcess = AppUtils.isMainProcess(application);
        if (!isMainProcess) {
            return;
        }

        CommonParams.initBase(application);
        AppStateMonitor.getInstance()
                .init(application);
        ForegroundTracker.init(application);
        // Relays each foreground and background transition to AppStateMonitor, and on every
        // activity resume asks LocationHelper for a location if the stored one is stale.
        ForegroundTracker.addListener(foregroundListener = new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                AppStateMonitor.getInstance()
                        .onForeground();
            }

            @Override
            public void onBackground() {
                AppStateMonitor.getInstance()
                        .onBackground();
            }

            @Override
            public void onResume(Activity activity) {
                LocationHelper.requestLocationIfStale(activity);
            }
        });
        //渠道名
        String channelName = com.peltebex.luckycat.common.util.AppUtils.getChannelName(application);
        InitManager.getInstance()
                .addListener(new InitManager.InitListener() {
                    @Override
                    public void onReady() {
                        initCore(application, local_store_dir, channelName, isDebug);
                    }
                });
        // Must run after the listener above is queued: addListener only registers its bridge with
        // PermissionManager, and this call is what starts PermissionManager.
        SdkHelper.initSdk(application, channelName, local_store_dir, isDebug);

        if (!firstRunDone) {
        }

        firstRunDone = true;
    }

    /**
     * Runs once for every ready notification that reaches it; all steps before the coreInitialized
     * check repeat on each call, and only the guarded block runs just the first time.
     */
    private static void initCore(Application application, String local_store_dir, String channelName, boolean isDebug) {
        CommonParams.init(application);
        initBugtags(application);
        initAntiFraud(application);
        ShareInstall.getInstance()
                .init(application);
        SdkHelper.initNetwork();

        // Reads the flag with default true before writing false: the first call after install sees
        // true, any later call sees false; writing first would make it always false.
        AppSession.getInstance()
                .setFirstOpen(LuckyCatPrefs.getBoolean(application, LuckyCatPrefs.KEY_APP_FIRST_OPEN, true));
        LuckyCatPrefs.putBoolean(application, LuckyCatPrefs.KEY_APP_FIRST_OPEN, false);

        // save version info
        VersionInfo.saveVersionInfo(application);


        initUserModules(application);
        LocationHelper.refreshLocation(application);

        // This block runs only on the first initCore call, because coreInitialized is set right
        // after it.
        if (!coreInitialized) {
            if (AppUtils.isMainProcess(application)) {
                WidgetManager.init(application, new DefaultWidgetStyle());
                NetworkStateManager.getInstance()
                        .register();
            }
            UserManager.getInstance()
                    .init(application);
            initThirdPlatform(application, isDebug);
            ShareConfig.init(application);
            ImageShareUtils.clearTempImages(application);
        }
        coreInitialized = true;
    }

    /**
     * 启动用户相关模块
     *
     * @param context
     */
    public static void initUserModules(Context context) {
        // A null context does nothing, so neither the login check nor TaskManager is started.
        if (AppUtils.isNull(context)) {
            return;
        }
        // Makes sure a login exists before TaskManager starts; the null second argument is passed
        // through to LoginFlow as is.
        LoginFlow.ensureLoggedIn(context, null);
        TaskManager.getInstance()
                .init(context);
    }

    private static void initThirdPlatform(Application application, boolean isDebug) {
        PlatformConfig platformConfig = PlatformConfig.getInstance();
        ((PlatformConfig) platformConfig.setQqAppId(application.getString(R.string.qq_app_id))
                .setWxAppId(application.getString(R.string.wx_app_id))
                .setWxAppSecret(application.getString(R.string.wx_app_secret)))
                .setDebug(isDebug);
        ShareConfig.setPlatformConfig(platformConfig, new HttpRequestHelper());
    }

    private static void initAntiFraud(Application application) {
        // Only the main process creates the anti-fraud client.
        if (!AppUtils.isMainProcess(application)) {
            return;
        }
        SmAntiFraud.SmOption smoptions = new SmAntiFraud.SmOption();
        smoptions.setOrganization(application.getString(R.string.sm_anti_fraud));
        // The channel given to the anti-fraud client is the package name, not the distribution
        // channel read in init.
        smoptions.setChannel(application.getPackageName());
        SmAntiFraud.create(application, smoptions);
    }

    public static void resetNetwork() {
        // Resets PermissionManager first and then clears the OkHttp parameters.
        SdkHelper.shutdown();
        OkHttpConfig.getInstance()
                .resetParams();
    }

    private static void initBugtags(Application application) {
        // Catches Error as well as Exception, so a crash-reporting library that fails to load or
        // start does not stop the initCore steps after it.
        try {
            BugtagsOptions options = new BugtagsOptions.Builder().trackingLocation(false)
                    .trackingCrashLog(true)
                    .trackingConsoleLog(true)
                    .build();
            Bugtags.start(application.getString(R.string.bugtags_live_appKey), application, Bugtags.BTGInvocationEventNone, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
