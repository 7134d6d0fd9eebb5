/*
 * Runs the app's permission flow from an activity: checkAndRequest either hands the activity to
 * SdkHelper at once or first shows an agreement dialog whose confirmation does so. SdkHelper
 * reports back through an AppInitializer callback that sets the shared granted flag. onResume and
 * showAuthDialog act only once that flag is set, and when SdkHelper.detachActivity returns false
 * they show an authorization dialog that opens the permission settings page. reset clears the flag
 * so the flow can run again, while separate static helpers request a permission list through the
 * easypermission builder and report to a PermissionCallbackAdapter.
 */
package com.peltebex.luckycat.common.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.gx.easttv.core_framework.easypermission.PermissionAction;
import com.gx.easttv.core_framework.easypermission.runtime.group.PermissionGroup;
import com.melrivik.core.common.permission.PermissionDeniedHandler;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.lifecycle.foreground.AppInitializer;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.dialog.AgreementDialog;
import com.peltebex.luckycat.common.dialog.PermissionAuthDialog;
import com.peltebex.luckycat.global.InitManager;
import com.peltebex.luckycat.global.SdkHelper;

import java.util.List;

/**
 * 描述：权限管理类
 */
public class PermissionManager {

    private static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * Volatile together with the double check in getInstance, so threads see a fully built
     * instance and only one is created.
     */
    private static volatile PermissionManager instance;
    /**
     * Set true on grant, denial and rationale alike, so it means the request flow has returned,
     * not that permissions are held; it gates checkAndRequest, onResume and showAuthDialog.
     */
    private boolean granted = false;
    /**
     * At most one auth dialog is kept: every path that shows one dismisses the previous one first.
     */
    private PermissionAuthDialog authDialog;

    private PermissionManager() {

    }

    public static PermissionManager getInstance() {
        if (null == instance) {
            synchronized (PermissionManager.class) {
                if (null == instance) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    //===================================前置弹框模块===================================

    /**
     * 检查并请求授权
     *
     * @param activity Context
     */
    public void checkAndRequest(Activity activity) {
        // After the first result every later call does nothing until reset clears the flag.
        if (granted) {
            return;
        }
        if (AppUtils.isEmpty(activity)) {
            return;
        }
        //顺利申请
        if (SdkHelper.hasPermissions(activity)) {
            // When SdkHelper.hasPermissions returns true the request starts now; otherwise it
            // waits for confirmation in the agreement dialog.
            requestPermissionsInternal(activity, true);
        }
        //弹popup框
        else {
            showAgreementDialog(activity);
        }
    }

    /**
     * 显示协议弹框
     *
     * @param activity Context
     */
    private void showAgreementDialog(Activity activity) {
        final AgreementDialog dialog = new AgreementDialog(activity);
        dialog.setCallback(new AgreementDialog.AgreementCallback() {
            @Override
            public void onConfirm() {
                // On this path the permission request starts only from the dialog's confirm
                // callback.
                requestPermissionsInternal(activity, true);
            }
        });
        dialog.show();

        //dot_S
        DotReporter.reportDefaultDot("cat_10026", "", "show");
        //dot_E
    }

    /**
     * 内部请求授权
     *
     * @param activity Context
     */
    private void requestPermissionsInternal(Activity activity, boolean enter) {
        // The enter flag decides whether a grant or denial immediately runs onResume to check for
        // missing permissions; both callers pass true.
        SdkHelper.attachActivity(activity, new AppInitializer() {
            @Override
            public void initialize(Application application) {
                Log.e(TAG, "onPermissionGranted");
                granted = true;
                if (enter)
                    onResume(activity);
            }

            @Override
            public void onDenied(String... permissions) {
                Log.e(TAG, "onPermissionDenied>>" + new Gson().toJson(permissions));
                granted = true;
                if (enter)
                    onResume(activity);
            }

            @Override
            public void onRationaleShow(String... permissions) {
                Log.e(TAG, "onRationalShow>>" + new Gson().toJson(permissions));
                // A rationale sets the flag but skips onResume, so the missing-permission check
                // waits for the next onResume call.
                granted = true;
            }
        });
    }

    public void onResume(Activity activity) {
        // Before the first result this does nothing; afterwards each call closes any auth dialog
        // and checks again.
        if (!granted) {
            return;
        }
        dismissAuthDialog();
        if (AppUtils.isEmpty(activity)) {
            return;
        }
        // Permissions still missing (a denial) bring up the dialog that leads to the settings page.
        boolean granted = SdkHelper.detachActivity(activity);
        if (!granted) {
            showAuthDialog(activity);
        }
    }

    //===================================权限弹框模块===================================
    /**
     * 显示权限申请弹框
     *
     * @param activity Activity
     */
    public void showAuthDialog(Activity activity) {
        if (!granted) {
            return;
        }
        dismissAuthDialog();
        if (AppUtils.isEmpty(activity)) {
            return;
        }
        // detachActivity is asked again here, so a direct call to this method checks for itself
        // instead of relying on onResume's answer.
        boolean canShow = SdkHelper.detachActivity(activity);
        if (canShow) {
            return;
        }
        final boolean sdkReady = SdkHelper.isSdkReady();
        // Removing before adding keeps authListener registered at most once across repeated shows;
        // when the SDK is ready it stays unregistered.
        InitManager.getInstance().removeListener(authListener);
        if (!sdkReady) {
            InitManager.getInstance().addListener(authListener);
        }
        authDialog = new PermissionAuthDialog(activity);
        authDialog.setCallback(new PermissionAuthDialog.PermissionAuthCallback() {
            @Override
            public void onConfirmed() {
                // Confirming sends the user to the system permission settings page.
                PermissionSettingPage.open(activity);
                if (sdkReady) {
                }
            }
        });
        authDialog.show();
    }

    /**
     * The reference is cleared only when the dialog is showing; a dialog already closed stays
     * referenced until the next show replaces it.
     */
    private void dismissAuthDialog() {
        if (AppUtils.isEmpty(authDialog)) {
            return;
        }
        if (authDialog.isShowing()) {
            authDialog.dismiss();
            authDialog = null;
        }
    }

    public void reset() {
        // Clearing the flag lets the next checkAndRequest start the whole flow again.
        granted = false;
        dismissAuthDialog();
    }

    InitManager.InitListener authListener = new InitManager.InitListener() {

        @Override
        public void onReady() {
        }
    };

    //===================================以下为权限申请===================================
    /**
     * 请求默认权限组
     *
     * @param context  Context
     * @param callback PermissionCallback
     */
    public static void requestPermissions(Context context, final PermissionCallbackAdapter callback) {
        requestPermissionList(context, callback, PermissionGroup.DEFAULT);
    }

    /**
     * 请求权限列表
     *
     * @param context  Context
     * @param callback PermissionCallback
     * @param perms    String[]
     */
    public static void requestPermissionList(Context context, final PermissionCallbackAdapter callback, String... perms) {
        // An empty context or an empty permission list returns without invoking the callback at
        // all.
        if (AppUtils.isEmpty(context) || AppUtils.isEmpty(perms)) {
            return;
        }
        com.gx.easttv.core_framework.easypermission.PermissionManager.with(context)
                .request()
                .permission(perms)
                .rationale(new PermissionDeniedHandler())
                .onGranted(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The callback may be null, in which case the result is dropped.
                        if (!AppUtils.isEmpty(callback)) {
                            callback.onGranted();
                        }
                    }
                })
                .onDenied(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (!AppUtils.isEmpty(callback)) {
                            callback.onDenied();
                        }
                    }
                }).start();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Gives onDenied an empty body so callers only need to implement onGranted.
     */
    public static abstract class PermissionCallbackAdapter implements PermissionCallback {
        @Override
        public void onDenied() {
        }
    }
}
