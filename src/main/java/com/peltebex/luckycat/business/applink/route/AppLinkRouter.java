/*
 * Opens in-app pages named by the page_type field of a normal_page link's JSON extra, and reports
 * the outcome through a UriDispatcher.JumpCallback. The about page is reported as success straight
 * after it is opened. The push permission page completes later: a lifecycle handler is registered
 * under a key, a page is opened with that key, and the callback fires only when that page sends a
 * data event (which re-checks the permission) or an error event. Both branches first start the
 * launcher activity without forcing it.
 */
package com.peltebex.luckycat.business.applink.route;

import android.app.Activity;
import android.content.Context;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.lifecycle.LifecycleRegistry;
import com.melrivik.core.common.lifecycle.handler.ActivityLifecycleHandler;
import com.melrivik.core.common.util.AppLauncher;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.manager.PushPermissionManager;
import com.peltebex.luckycat.common.util.ActivityRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Decsription AppLink页面的跳转
 */
public class AppLinkRouter {

    // 关于我们
    public static final String PAGE_ABOUT = "about";
    // 推送权限设置
    public static final String PAGE_PUSH_PERMISSION_SETTING = "push_permission_setting";

    /**
     * 根据extra中的page_type跳转页面
     *
     * @param link 例如 suixingou://common/normal_page
     * @param jsonData={"page_type":"push_permission_setting","check_open":"0"}
     */
    public static void openLink(Context context, String link, String jsonData, UriDispatcher.JumpCallback jumpCallback) {
        // A null context or an empty link or extra still gets an answer, as a failure through the
        // callback.
        if (AppUtils.isNull(context)
                || AppUtils.isEmpty(link)
                || AppUtils.isEmpty(jsonData)) {
            UriDispatcher.notifyFailure(jumpCallback);
            return;
        }

        String pageType = parsePageType(jsonData);
        // Unparsable JSON (null) and a missing page_type key (empty string from optString) both
        // end here as failure.
        if (AppUtils.isEmpty(pageType)) {
            UriDispatcher.notifyFailure(jumpCallback);
            return;
        }
        Logger.e("extra>>" + jsonData + "\n"
                + "pageType>>" + pageType);
        switch (pageType) {
            case PAGE_ABOUT:
                startLauncher(context, false);
                ActivityRouter.openAboutUs(context);
                UriDispatcher.notifySuccess(jumpCallback);
                break;
            case PAGE_PUSH_PERMISSION_SETTING:
                startLauncher(context, false);
                // With extra {"page_type":"push_permission_setting","check_open":"1"} the check is
                // on, so a permission that is already granted fails without opening settings;
                // check_open "0" or absent opens settings regardless.
                openAfterPermissionCheck(context, isPushPermissionOpen(jsonData), jumpCallback);
                break;
            default:
                UriDispatcher.notifyFailure(jumpCallback);
        }
    }

    /**
     * 无论权限有么有开启，直接跳转
     *
     * @param context
     */
    public static void openWithDefault(Context context, UriDispatcher.JumpCallback jumpCallback) {
        openAfterPermissionCheck(context, false, jumpCallback);
    }

    /**
     * 打开权限设置，check为true且权限已开启时直接回调失败
     *
     * @param context
     */
    public static void openAfterPermissionCheck(Context context, boolean check, UriDispatcher.JumpCallback jumpCallback) {
        if (AppUtils.isNull(context)) {
            UriDispatcher.notifyFailure(jumpCallback);
            return;
        }
        // Failure here means nothing needed doing: the caller asked for the check and the
        // permission is already on.
        if (check && PushPermissionManager.isPermissionOpen(context)) {
            UriDispatcher.notifyFailure(jumpCallback);
            return;
        }
        final ActivityLifecycleHandler handler = new ActivityLifecycleHandler() {

            @Override
            public void onEnter(Activity activity) {
                // Runs when the host page is entered; if the system settings screen cannot be
                // opened, the host page is closed unless it is already finishing.
                boolean isSuccess = PushPermissionManager.openPermissionSetting(context);
                Logger.e("isSuccess>>" + isSuccess);
                if (!isSuccess) {
                    if (!LifecycleUtils.isActivityFinishing(activity)) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onDataEvent(Activity activity, String event, String data) {
                // Unregistering before reporting means only the first data event reaches the
                // callback; success depends on the permission being on when the user comes back,
                // not on the settings screen having opened.
                LifecycleRegistry.getInstance().unregister(this);
                boolean permissionOpen = PushPermissionManager.isPermissionOpen(context);
                Logger.e("permissionOpen>>" + permissionOpen);
                if (permissionOpen) {
                    UriDispatcher.notifySuccess(jumpCallback);
                } else {
                    UriDispatcher.notifyFailure(jumpCallback);
                }
            }

            @Override
            public void handleEvent(Activity activity) {
                // Error path: the handler is dropped and the jump is reported as failed.
                LifecycleRegistry.getInstance().unregister(this);
                Logger.e("_onError>>" + activity.getClass().getName());
                UriDispatcher.notifyFailure(jumpCallback);
            }
        };
        String key = LifecycleRegistry.keyFor(handler);
        // Any earlier registration of this handler is removed before it is registered under its
        // key; the key then goes to the opened page, whose events under that tag (as
        // ResumeFinishActivity sends them) reach this handler.
        LifecycleRegistry.getInstance().unregister(handler);
        LifecycleRegistry.getInstance().registerWithKey(key, handler);
        ActivityRouter.openResumeFinish(context, key);
    }

    private static void startLauncher(Context context, boolean forced) {
        if (AppUtils.isNull(context)) {
            return;
        }
        // The given context is only checked for null; the application context starts the launcher,
        // with forced passed through (both callers pass false).
        AppLauncher.startLauncherActivityForced(com.peltebex.luckycat.common.util.AppUtils.getAppContext(), forced);
    }

    /**
     * 是否检测权限
     *
     * @param jsonData
     * @return
     */
    private static boolean isPushPermissionOpen(String jsonData) {
        boolean isOpen = false;
        if (!AppUtils.isEmpty(jsonData)) {
            try {
                // Only the exact string "1" turns the check on; "0", a missing key or malformed
                // JSON all give false.
                isOpen = StringUtils.equals(new JSONObject(jsonData).optString("check_open"), "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isOpen;
    }

    /**
     * 解析Page_type
     *
     * @return
     */
    private static String parsePageType(String jsonData) {
        String pageType = null;
        if (!AppUtils.isEmpty(jsonData)) {
            try {
                pageType = new JSONObject(jsonData).optString("page_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pageType;
    }
}
