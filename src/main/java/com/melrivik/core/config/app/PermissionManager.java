/*
 * Drives SDK start-up behind a runtime permission check for phone state and fine location. initApp
 * sets network limits and flags, then starts the base init without asking for permissions.
 * attachActivity instead requests the permissions for an activity and sets up the config only if
 * none exists. The permission callbacks clear or rebuild deniedPermissions and forward to the
 * attached AttachCallback. Completion and a non-blocking denial both end in init with the stored
 * Application, while a blocking denial reports the denied names through onServerTimeError.
 */
package com.melrivik.core.config.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.gx.dfttsdk.components.config.DFTTSdkConfig;
import com.gx.easttv.core_framework.CoreFramework;
import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.easypermission.PermissionUtils;
import com.gx.easttv.core_framework.sdk.PermissionSdk;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.config.AppSettings;
import com.melrivik.core.config.app.lifecycle.AttachCallback;
import com.melrivik.core.lifecycle.foreground.AppInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 权限检测实现
 * <p>
 */
public final class PermissionManager extends BaseAppManager {

    /**
     * Double-checked locking on the class; volatile keeps other threads from seeing a half-built
     * instance.
     */
    private static volatile PermissionManager instance;

    protected PermissionManager() {
    }

    /**
     * 应用上下文
     */
    private Application initApplication;

    /**
     * 权限列表
     */
    private String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 被拒绝后无法继续初始化的权限列表
     */
    private String[] blockingPermissions = new String[0];

    @Override
    protected String[] getPermissions() {
        return requiredPermissions;
    }

    /**
     * 获取实例
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }


    @Override
    public PermissionSdk initWithoutPermissions(Application application, DFTTSdkConfig dfttSdkConfig) {
        // Passes false as showDeniedPermission, which initWithPermissions hands on to
        // setShowSettingsOnDeny.
        initWithPermissions(application,false,dfttSdkConfig);
        return this;
    }

    @Override
    protected PermissionSdk initWithPermissions(Application application, boolean showDeniedPermission, DFTTSdkConfig dfttSdkConfig) {
        // Cache and retry-on-fail are switched off before the base init runs, so that init starts
        // with both disabled.
        setCacheEnabled(false);
        setRetryOnFail(false);

        super.init(application, dfttSdkConfig);
        setShowSettingsOnDeny(showDeniedPermission);
        return this;
    }

    /**
     * app初始化
     *
     * @param application 应用上下文
     */
    public PermissionManager initApp(Application application, AppConfig2 appConfig2) {
        // Stored first, because onInitComplete and onPermissionsDenied later pass initApplication to
        // init. Requests get a 3000 ms timeout and up to 3 retries.
        this.initApplication = application;
        NetRequest.getInstance().setTimeout(3000L).setRetryCount(3);
        setReportEnabled(appConfig2.isDebugMode());
        CoreFramework.debug = AppSettings.isDebug;
        initWithoutPermissions(application, appConfig2);
        // Runs setupConfig a second time after the base init. It registers the factories again and
        // keeps the stored Application unless the argument is null.
        setupConfig(application, appConfig2);
        return this;
    }

    /**
     * 权限回调
     */
    private AttachCallback permissionListener;

    /**
     * 权限回调
     *
     * @param listener 监听回调
     */
    public PermissionManager setPermissionListener(AppInitializer listener) {
        this.permissionListener = listener;
        return this;
    }

    /**
     * Asks the activity for the permissions, then inits the SDK (server time, ready signal): when
     * all are granted, or after a denial that blocks nothing (onPermissionsDenied). The callback
     * hears initialize and the permission results. The SDK must have been set up by init first.
     */
    public void attachActivity(Activity activity, AttachCallback callback) {
        this.permissionListener = callback;
        // The set-up runs only when no config exists yet; otherwise the earlier config and
        // settings-on-deny flag stay.
        if (getConfig() == null) {
            // The set-up of initApp, without its init: that waits for the permissions.
            this.initApplication = getApplication();
            super.setupConfig(initApplication, (DFTTSdkConfig) AppConfig2.getInstance());
            setShowSettingsOnDeny(false);
        }
        requestPermissions(activity);
    }

    /**
     * Checks the permissions again (for example back from the settings): true when all are
     * granted, and then an init that a denial left pending runs.
     */
    public boolean detachActivity(Activity activity) {
        return checkPermissions(activity);
    }

    /**
     * 初始化完成
     */
    @Override
    protected void onInitComplete() {
        // Cleared before init so earlier denials do not linger once initialization completes.
        deniedPermissions.clear();
        // If initApp never ran, initApplication is null, and init then skips saving the config and
        // registering lifecycle callbacks.
        init(initApplication, AppConfig2.getInstance());
        if (!AppUtils.isNull(permissionListener)) {
            permissionListener.initialize(initApplication);
        }
    }

    /**
     * 若用户已经授权了权限
     */
    @Override
    protected void onPermissionsGranted(String... permissions) {
        // A grant clears the denied list before telling the callback. When the callback field is
        // null, only the list changes.
        deniedPermissions.clear();
        if (!AppUtils.isNull(permissionListener)) {
            permissionListener.onGranted(permissions);
        }
    }

    /**
     * 前置权限被拒绝的处理
     */
    @Override
    protected void onPermissionsDenied(String... permissions) {
        deniedPermissions.clear();
        // A null or empty array skips the init decision entirely, yet the callback below still
        // receives onDenied.
        if (!AppUtils.isEmpty(permissions)) {
            boolean isBlocked = false;
            for (String permission : permissions) {
                deniedPermissions.add(permission);
                // blockingPermissions starts empty and is not changed in this class, so as set up
                // every denial leaves isBlocked false and init goes ahead.
                if (!AppUtils.isEmpty(blockingPermissions)) {
                    //对比是否是无法继续初始化的权限
                    for (String blocking : blockingPermissions) {
                        // break leaves only the inner loop; the outer loop still adds every denied
                        // permission to deniedPermissions.
                        if (StringUtils.equals(permission, blocking)) {
                            isBlocked = true;
                            break;
                        }
                    }
                }
            }
            //没有此类权限时继续初始化
            if (!isBlocked) {
                // initSdk runs first, then the same init that onInitComplete uses, but without the
                // initialize callback.
                initSdk();
                init(initApplication, AppConfig2.getInstance());
            } else {
                // Example: denying READ_PHONE_STATE and ACCESS_FINE_LOCATION builds
                // ",android.permission.READ_PHONE_STATE,android.permission.ACCESS_FINE_LOCATION".
                // removeStart drops the leading comma before "  permission denied!!!" is appended.
                String deniedPermission = "";
                for (String permission : deniedPermissions) {
                    deniedPermission = deniedPermission + "," + permission;
                }
                onServerTimeError(StringUtils.removeStart(deniedPermission, ",") + "  permission denied!!!");
            }
        }
        if (!AppUtils.isNull(permissionListener)) {
            permissionListener.onDenied(permissions);
        }
    }

    /**
     * 权限需要解释时的处理
     */
    @Override
    protected void onPermissionsRationale(String... permissions) {
        deniedPermissions.clear();
        if (!AppUtils.isNull(permissionListener)) {
            permissionListener.onRationaleShow(permissions);
        }
    }

    /**
     * 权限回调异常
     */
    @Override
    protected void onPermissionError(String exception) {
        deniedPermissions.clear();
        if (!AppUtils.isNull(permissionListener)) {
            permissionListener.onError(exception);
        }
    }

    /**
     * 若用户没有授权该权限，请求用户授权,并回调结果
     */
    public void requestPermissions(String... permissions) {
        // Null or empty input is a no-op. The Arrays.asList view is passed on as it is, while the
        // check and ensure variants copy into an ArrayList.
        if (!AppUtils.isEmpty(permissions)){
            requestPermissionList(Arrays.asList(permissions));
        }
    }

    public void requestPermissionList(List<String> permissions) {
        if (!AppUtils.isEmptyCollection((Collection) permissions)){
            // Hands the list to handleGranted with null as the second argument;
            // checkPermissionList and ensurePermissionList do the same with handleDenied and
            // handleRationale.
            handleGranted(permissions, null);
        }
    }

    /**
     * 检测权限
     */
    public void checkPermissions(String... permissions) {
        if (!AppUtils.isEmpty(permissions)){
            checkPermissionList(new ArrayList<>(Arrays.asList(permissions)));
        }
    }

    public void checkPermissionList(List<String> permissions) {
        if (!AppUtils.isEmptyCollection((Collection) permissions)){
            handleDenied(permissions, null);
        }
    }

    /**
     * 用户拒绝权限后再次请求
     */
    public void ensurePermissions(String... permissions) {
        if (!AppUtils.isEmpty(permissions)){
            ensurePermissionList(new ArrayList<>(Arrays.asList(permissions)));
        }
    }

    public void ensurePermissionList(List<String> permissions) {
        if (!AppUtils.isEmptyCollection((Collection) permissions)){
            handleRationale(permissions, null);
        }
    }

    /**
     * 判断权限
     */
    public boolean hasPermissions(Activity activity) {
        // Checks the two permissions from getPermissions against the given activity.
        return PermissionUtils.hasPermissions(activity, getPermissions());
    }
}
