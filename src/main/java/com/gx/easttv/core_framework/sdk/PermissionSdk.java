/*
 * Puts a runtime-permission gate in front of BaseSdk setup. The subclass lists its permissions,
 * requestPermissionsWithCallback asks for them through PermissionManager, and the granted, denied
 * and rationale results are filtered against that list before they reach the hooks and an optional
 * PermissionCallback. initSdk runs only when every listed permission is found granted, either in
 * handleGranted or in checkPermissions after a recorded denial. The permissions field is refreshed
 * on each request or check and read by all three handlers.
 */
package com.gx.easttv.core_framework.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.gx.dfttsdk.components.config.DFTTSdkConfig;
import com.gx.easttv.core_framework.common.callback.PermissionCallback;
import com.gx.easttv.core_framework.easypermission.PermissionAction;
import com.gx.easttv.core_framework.easypermission.PermissionManager;
import com.gx.easttv.core_framework.easypermission.PermissionRationale;
import com.gx.easttv.core_framework.easypermission.PermissionRequestHandler;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FileName: PermissionSdk
 * Description: 带权限检测的sdk
 */
public abstract class PermissionSdk extends BaseSdk {
    /**
     * Snapshot of getPermissions taken by the last request or check; the handlers compare results
     * against it.
     */
    private String[] permissions;//权限列表
    /**
     * Must return a non-empty array, otherwise both request and check throw
     * IllegalArgumentException.
     */
    protected abstract String[] getPermissions();
    protected abstract PermissionSdk initWithoutPermissions(Application application, DFTTSdkConfig dFTTSdkConfig);
    protected abstract PermissionSdk initWithPermissions(Application application, boolean debug, DFTTSdkConfig dFTTSdkConfig);
    private static final String logTag = PermissionSdk.class.getSimpleName();
    /**
     * 拒绝权限下是否跳转到设置权限界面（默认true）
     */
    private boolean showSettingsOnDeny = true;
    /**
     * Set by handleDenied and cleared once everything is granted; checkPermissions uses it to
     * decide whether to run initSdk.
     */
    private boolean permissionDenied = false;

    public boolean isShowSettingsOnDeny() {
        return showSettingsOnDeny;
    }

    protected PermissionSdk setShowSettingsOnDeny(boolean showSettingsOnDeny) {
        this.showSettingsOnDeny = showSettingsOnDeny;
        return this;
    }

    /**
     * 该方法不带请求权限未完成的回调
     *
     * @param fragmentActivity
     */
    public void requestPermissions(Activity fragmentActivity) {
        // Passes a null callback, so results reach only the protected hooks.
        requestPermissionsWithCallback(fragmentActivity, null);
    }

    /**
     * 该方法带请求权限未完成的回调
     *
     * @param fragmentActivity
     * @param callback
     */
    public void requestPermissionsWithCallback(Activity fragmentActivity, final PermissionCallback callback) {
        // application and config are set by setupConfig, so a request has to follow it.
        if (NullUtils.isNull(application))
            throw new IllegalArgumentException("application can't be null!!!");
        if (NullUtils.isNull(config))
            throw new IllegalArgumentException("dFTTSdkConfig can't be null!!!");
        if (NullUtils.isNull(config))
            throw new IllegalArgumentException("dFTTSdkConfig can't be null!!!");
        permissions = getPermissions();//所有权限
        if (NullUtils.isEmptyArray(permissions))
            throw new IllegalArgumentException("RequestPermissions can't be null!!!");
        // A null activity is reported only through the callback, not through the hooks, and no
        // request is made.
        if (NullUtils.isNull(fragmentActivity)) {
            if (callback != null) {
                callback.onError("activity maybe null");
            }
        } else {
            Log.i(logTag, "permissions>>" + Arrays.toString(permissions));
            PermissionManager.with(fragmentActivity).request().permissions(permissions)
                    .onGranted(new PermissionAction<List<String>>() {
                        @Override
                        public void onAction(List<String> grantedList) {//所有权限被授权
                            handleGranted(grantedList, callback);
                        }
                    })
                    .onDenied(new PermissionAction<List<String>>() {
                        @Override
                        public void onAction(List<String> deniedList) {//有权限被拒绝
                            handleDenied(deniedList, callback);
                        }
                    })
                    .rationale(new PermissionRationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> rationaList, PermissionRequestHandler requestHandler) {
                            // The request continues at once with nothing shown, and then the
                            // rationale list is reported.
                            requestHandler.proceed();
                            handleRationale(rationaList, callback);
                        }
                    })
                    .start();
        }
    }

    /**
     * 处理授权
     *
     * @param grantedList
     */
    protected void handleGranted(List<String> grantedList, PermissionCallback callback) {
        // An empty list on either side goes to onPermissionError. A requested permission missing
        // from grantedList counts as denied: requesting A and B with only A granted sends [B] to
        // handleDenied.
        if (!(NullUtils.isEmptyArray(permissions) || NullUtils.isEmptyList(grantedList))) {
            List<String> deniedList = new ArrayList<>();//被拒绝的权限，防止授权的权限数目少于请求的权限
            for (String permission : permissions) {
                if (!containsPermission(permission, grantedList)) {
                    deniedList.add(permission);
                }
            }
            if (!NullUtils.isEmptyList(deniedList)) {
                handleDenied(deniedList, callback);
            } else {
                permissionDenied = false;
                // initSdk runs before the callback, so callbacks see an SDK that is already set
                // up; its own guard keeps the setup to a single run.
                initSdk();
                //->callback
                if (callback != null) {
                    String[] grants = new String[grantedList.size()];
                    for (int i = 0; i < grantedList.size(); i++) {
                        grants[i] = grantedList.get(i);
                    }
                    // onAllGranted fires before onGranted, which receives the granted list as an
                    // array.
                    callback.onAllGranted();
                    callback.onGranted(grants);
                }
                //<-callback
                Log.i(logTag, "all granted");
            }
        } else {
            onPermissionError("permissions or permissionList maybe null");
        }
    }

    /**
     * 处理拒绝
     *
     * @param deniedList
     */
    protected void handleDenied(List<String> deniedList, PermissionCallback callback) {
        // The incoming list is narrowed in place to entries from the requested list, in request
        // order; if nothing matches, it is left unchanged.
        if (!(NullUtils.isEmptyArray(permissions) || NullUtils.isEmptyList(deniedList))) {
            List<String> newDeniedList = new ArrayList<>();//被拒绝的权限，防止授权的权限数目少于请求的权限
            for (String permission : permissions) {
                if (containsPermission(permission, deniedList)) {
                    newDeniedList.add(permission);
                }
            }
            if (!NullUtils.isEmptyList(newDeniedList)) {
                deniedList.clear();
                deniedList.addAll(newDeniedList);
            }
            permissionDenied = true;
            StringBuilder builder = new StringBuilder();
            for (String denied : deniedList) {
                builder.append(denied + "\n");
            }
            Log.i(logTag, builder.toString() + ">>is denied");
            String[] denied = new String[deniedList.size()];
            for (int i = 0; i < deniedList.size(); i++) {
                denied[i] = deniedList.get(i);
            }
            // The hook gets the array first, and then the callback gets the same array.
            onPermissionsDenied(denied);
            //->callback
            if (callback != null) {
                callback.onDenied(denied);
            }
            //<-callback
            if (showSettingsOnDeny && !NullUtils.isNull(application)) {//拒绝权限直接跳转系统设置
                PermissionManager.with(application).request().openSettings();
            }
        } else {
            onPermissionError("permissions or permissionList maybe null");
        }
    }

    /**
     * 处理申请授权
     *
     * @param rationaList
     * @param callback
     */
    protected void handleRationale(List<String> rationaList, PermissionCallback callback) {
        // Applies the same in-place narrowing as handleDenied, but it does not touch
        // permissionDenied.
        if (!(NullUtils.isEmptyArray(permissions) || NullUtils.isEmptyList(rationaList))) {
            List<String> newRationaList = new ArrayList<>();//需要提示的权限，只保留请求过的权限
            for (String permission : permissions) {
                if (containsPermission(permission, rationaList)) {
                    newRationaList.add(permission);
                }
            }
            if (!NullUtils.isEmptyList(newRationaList)) {
                rationaList.clear();
                rationaList.addAll(newRationaList);
            }
            StringBuilder builder = new StringBuilder();
            for (String denied : rationaList) {
                builder.append(denied + "\n");
            }
            Log.i(logTag, builder.toString() + ">>show Rational");
            String[] rational = new String[rationaList.size()];
            for (int i = 0; i < rationaList.size(); i++) {
                rational[i] = rationaList.get(i);
            }
            onPermissionsRationale(rational);
            //->callback
            if (callback != null) {
                callback.onRationale(rational);
            }
        } else {
            onPermissionError("permissions or permissionList maybe null");
        }
    }

    /**
     * 打开应用设置
     *
     * @param context
     */
    public void openAppSettings(Context context) {
        if (!NullUtils.isNull(context)) {
            PermissionManager.with(context).request().openSettings();
        }
    }

    /**
     * 查询所有的权限是否已经授权
     *
     * @param activity
     * @return 返回true 表示所有权限允许
     */
    public boolean checkPermissions(Activity activity) {
        // Refreshes the snapshot, so the handlers later compare against the current list.
        permissions = getPermissions();
        if (NullUtils.isEmptyArray(permissions))
            throw new IllegalArgumentException("RequestPermissions can't be null!!!");
        if (NullUtils.isNull(activity)) {
            return false;
        } else {
            Log.i(logTag, Arrays.toString(permissions));
            boolean allGranted = PermissionManager.hasPermissions(activity, permissions);
            // init only runs here after a recorded denial, once (the denial is then cleared, as on the
            // grant path). A check that finds everything granted without a prior denial does not init.
            if (permissionDenied && allGranted) {
                permissionDenied = false;
                initSdk();
            }
            return allGranted;
        }
    }

    /**
     * 判断该权限是否在列表中
     *
     * @param permission
     * @param deniedList
     * @return {@code true} 该权限在列表中
     */
    private boolean containsPermission(String permission, List<String> deniedList) {
        // A null or empty permission never matches; otherwise the whole list is scanned with
        // StringUtils.isEqual until a match is found.
        if (!StringUtils.isEmpty(permission)) {
            for (String denied : deniedList) {
                if (StringUtils.isEqual(permission, denied)) {
                    return true;
                }
            }
        }
        return false;
    }
}
