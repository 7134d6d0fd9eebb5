/*
 * Extends PermissionSdk with app-level setup: one-time configuration and factory registration,
 * network timeouts and retries, reactions to the server-time and retry outcomes, and activity
 * lifecycle tracking. init stores the Application once, saves the config through ConfigStorage and
 * registers a single ActivityLifecycleCallbacks that keeps isForeground current and feeds
 * ActivityCallbackDispatcher. Server-time success switches SdkInitManager to auto init, which is
 * what isConfigReady and getToken read. Failure aborts SdkInitManager's init and passes it the
 * error message. App-state listener methods forward to SdkInitManager, and activity listener
 * methods forward to the dispatcher.
 */
package com.melrivik.core.config.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gx.dfttsdk.components.convert.json.JsonConverter;
import com.gx.easttv.core.common.delegate.DefaultActivityDelegate;
import com.gx.easttv.core.common.infrastructure.InfrastructureManager;
import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.ActivityDelegate;
import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.ActivityDelegateProvider;
import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamAppCompatActivity;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.activity.ActivityExpansion;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.provider.ActivityExpansionProvider;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.sdk.BaseSdk;
import com.gx.easttv.core_framework.sdk.PermissionSdk;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base._activity_fragment.LoadHintActivityExpansion;
import com.melrivik.core.common.manager.SdkInitManager;
import com.melrivik.core.common.util.AppLauncher;
import com.melrivik.core.config.GsonJsonParser;
import com.melrivik.core.lifecycle.foreground.ActivityLifecycleListener;
import com.melrivik.core.lifecycle.foreground.AppStateListener;
import com.melrivik.core.session.store.SessionStore;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 权限请求管理基类
 * <p>
 */
public abstract class BaseAppManager extends PermissionSdk {

    //是否默认运行在前台
    private boolean isForeground = true;
    //是否注册了生命周期监听
    private boolean lifecycleRegistered = false;

    /**
     * 业务请求时被拒绝的权限列表
     */
    protected CopyOnWriteArrayList<String> deniedPermissions = new CopyOnWriteArrayList<>();

    /**
     * Routes through setRetryCount2, which calls the base setter directly; calling this override
     * from there would recurse.
     */
    @Override
    public BaseSdk setRetryCount(int retryCount) {
        return setRetryCount2(retryCount);
    }

    /**
     * One value sets the connect, read and write timeouts together: setConnectTimeout(3000) leaves
     * all three at 3000 ms.
     */
    @Override
    public BaseSdk setConnectTimeout(long connectTimeout) {
        return setTimeoutMillis(connectTimeout);
    }

    /**
     * 直接初始化
     *
     * @param application 应用上下文
     */
    public BaseAppManager init(Application application,AppConfig2 appConfig2) {
        // setupConfig runs only while no Application is stored. Later calls still save the config
        // again, and registerLifecycle ignores repeats through its flag.
        if (NullUtils.isNull(this.application)) {
            setupConfig(application,appConfig2);
        }
        initSdkInfo(application);
        registerLifecycle(application);
        return this;
    }

    /**
     * 基础配置
     *
     * @param application 应用上下文
     */
    protected void setupConfig(Application application ,AppConfig2 appConfig2) {
        // A null Application leaves the stored one untouched. The debug flag below comes from the
        // AppConfig2 singleton, not from the appConfig2 argument.
        if (!NullUtils.isNull(application)) {
            this.application = application;
        }
        debug = AppConfig2.getInstance().isDebug();
        registerFactories();
    }

    /**
     * 注册扩展
     */
    public void registerFactories() {
        // Replaces the global providers, so each BeamAppCompatActivity then gets a
        // LoadHintActivityExpansion and each activity a DefaultActivityDelegate. Calling this
        // again installs fresh providers of the same kinds.
        InfrastructureManager.setActivityExpansionProvider(new ActivityExpansionProvider() {
            @Override
            public ActivityExpansion createExpansion(BeamAppCompatActivity activity) {
                return new LoadHintActivityExpansion(activity);
            }
        });
        InfrastructureManager.setActivityDelegateProvider(new ActivityDelegateProvider() {
            @Override
            public ActivityDelegate createDelegate(Activity activity) {
                return new DefaultActivityDelegate(activity);
            }
        });
    }

    public CopyOnWriteArrayList<String> getDeniedPermissions() {
        return deniedPermissions;
    }


    public BaseAppManager setTimeoutMillis(long timeoutMillis) {
        // The super calls matter: this.setConnectTimeout is overridden to come back here, so
        // calling it would loop.
        super.setConnectTimeout(timeoutMillis);
        super.setReadTimeout(timeoutMillis);
        super.setWriteTimeout(timeoutMillis);
        return this;
    }

    public BaseAppManager setRetryCount2(int retryCount) {
        super.setRetryCount(retryCount);
        return this;
    }

    @Override
    public int getRetryCount() {
        return super.getRetryCount();
    }

    @Override
    public long getConnectTimeout() {
        return super.getConnectTimeout();
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    /**
     * 服务器时间获取成功后的处理
     */
    @Override
    protected void onServerTimeSuccess() {
        SdkInitManager manager = SdkInitManager.getInstance();
        // Without an Application the success is turned into the error path, and SdkInitManager
        // receives "ctx=null" as the message.
        if (NullUtils.isNull(getApplication())) {
            onServerTimeError("ctx=null");
        } else {
            // Setting auto init here is what makes isConfigReady, and so getToken, report ready.
            manager.setAutoInit(true).setVerbose(true);
            manager.initSdk();
            manager.notifyInit();
        }
    }

    /**
     * 服务器时间获取失败后的处理
     */
    @Override
    protected void onServerTimeError(String message) {
        SdkInitManager manager = SdkInitManager.getInstance();
        // The message, either "ctx=null" or a denied-permission list from PermissionManager, is
        // passed to setChannel after the init is aborted.
        manager.setChannelNotify(true).setVerbose(true);
        manager.abortInit();
        manager.setChannel(message);
    }

    /**
     * 重试成功
     */
    @Override
    protected void onRetrySuccess() {
        SdkInitManager.getInstance().setAutoInit(true);
    }

    /**
     * 重试失败
     */
    @Override
    protected void onRetryError() {
        SdkInitManager.getInstance().setChannelNotify(true);
    }

    /**
     * 初始配置是否获取完毕
     */
    public synchronized boolean isConfigReady() {
        // True after onServerTimeSuccess or onRetrySuccess has set auto init on SdkInitManager.
        return SdkInitManager.getInstance().isAutoInit();
    }


    /**
     * 添加自定义监听
     */
    public synchronized void addListener(AppStateListener listener) {
        SdkInitManager.getInstance().addListener(listener);
    }

    /**
     * 移除自定义监听
     */
    public synchronized void removeListener(AppStateListener listener) {
        SdkInitManager.getInstance().removeListener(listener);
    }

    /**
     * 清除所有自定义监听
     */
    public synchronized void clearListeners() {
        SdkInitManager.getInstance().clearAll();
    }

    /**
     * 保存SDK配置
     */
    private synchronized void initSdkInfo(Application application) {
        if (!NullUtils.isNull(application)) {
            ConfigStorage.saveConfig(application,AppConfig2.getInstance());
        }
    }

    /**
     * 注册生命周期回调
     */
    private synchronized void registerLifecycle(final Application application) {
        // The flag makes registration happen once per manager, so repeated init calls do not stack
        // duplicate callbacks.
        if (!NullUtils.isNull(application) && !lifecycleRegistered) {
            lifecycleRegistered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.debug("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    Logger.debug("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // isForeground holds the state recorded at the last pause, stop or other
                    // event. A false value here means the app is coming back from the background,
                    // so listeners hear a resume. It starts as true, so the first resume after
                    // launch sends no resume event.
                    if (!isForeground) {
                        Logger.debug("isAppForeground>>"+isForeground);
                        ActivityCallbackDispatcher.getInstance().notifyActivityResumed(activity);
                    }
                    Logger.debug("activity>>" + activity.getClass().getSimpleName());
                    // Listeners get the state from before this resume, and only then is
                    // isForeground recomputed. For example, after a trip to the background they
                    // see false here even though an activity has just resumed.
                    ActivityCallbackDispatcher.getInstance().notifyActivityStarted(isForeground,activity);
                    isForeground = AppLauncher.isAppForeground(application);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Refreshed on each later callback, so the next resume or stop compares
                    // against a current value.
                    isForeground = AppLauncher.isAppForeground(application);
                    Logger.debug("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Reports the state last recorded, normally at the preceding pause, before
                    // recomputing it for this stop.
                    ActivityCallbackDispatcher.getInstance().notifyActivityStopped(isForeground,activity);
                    isForeground = AppLauncher.isAppForeground(application);
                    Logger.debug("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    isForeground = AppLauncher.isAppForeground(application);
                    Logger.debug("activity>>" + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    isForeground = AppLauncher.isAppForeground(application);
                    Logger.debug("activity>>" + activity.getClass().getSimpleName());
                }
            });
        }
    }

    /**
     * 重置生命周期回调
     */
    public synchronized void resetCallbacks() {
        // Same effect as clearCallbacks: only activity listeners are cleared, and app-state
        // listeners stay.
        clearCallbacks();
    }

    /**
     * 添加生命周期回调
     */
    public synchronized void addCallback(GsonJsonParser callback) {
        // Only sets the given parser through setJsonParser; no lifecycle callback is registered.
        setJsonParser(callback);
    }

    /**
     * Registers the JSON converter that responses are parsed with and params converted by.
     */
    public synchronized BaseAppManager setJsonParser(JsonConverter parser) {
        ActivityCallbackDispatcher.getInstance().setJsonParser(parser);
        return this;
    }

    /**
     * The session token, once the SDK is ready; null before.
     */
    public Object getToken() {
        // isConfigReady is synchronized on this manager, so the check waits for any synchronized
        // method already running.
        return isConfigReady() ? SessionStore.getInstance().getToken() : null;
    }

    /**
     * Drops the listeners and lifecycle callbacks (the app is closing).
     */
    public synchronized void release() {
        // App-state listeners are cleared through SdkInitManager.clearAll, and activity listeners
        // through the dispatcher.
        clearListeners();
        clearCallbacks();
    }

    /**
     * 添加生命周期回调
     */
    public synchronized void addActivityListener(ActivityLifecycleListener activityListener) {
        ActivityCallbackDispatcher.getInstance().addListener(activityListener);
    }


    /**
     * 移除生命周期回调
     */
    public synchronized void removeActivityListener(ActivityLifecycleListener activityListener) {
        ActivityCallbackDispatcher.getInstance().removeListener(activityListener);
    }

    /**
     * 清除所有生命周期回调
     */
    public synchronized void clearCallbacks() {
        ActivityCallbackDispatcher.getInstance().clearListeners();
    }


    /**
     * 是否运行在前台
     *
     * @return true:运行在前台 false:运行在后台
     */
    public synchronized boolean isForeground() {
        // Reflects the last AppLauncher check made in a lifecycle callback, or true if no callback
        // has run yet.
        return this.isForeground;
    }
}
