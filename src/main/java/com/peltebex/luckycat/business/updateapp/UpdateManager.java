/*
 * Checks a server endpoint for a newer build and drives the update widget's dialog, reporting each
 * step to one static UpdateListener. checkUpdateWithOptions builds an UpdateAppManager that POSTs
 * an empty parameter map through UpdateAppHttpUtil. Its parseJson turns the server's ServerUpdate
 * JSON into an UpdateApp by comparing the server verCode with the installed version code. The
 * widget then shows a dialog, reports an update already running, or reports no new version. Each
 * outcome is mapped to the listener. The listener and the dialog are static fields shared across
 * calls: set the listener before checking, and use dismiss to close the dialog without triggering
 * onClose.
 */
package com.peltebex.luckycat.business.updateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.PackageUtils;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.melrivik.core.common.widget.update_app.UpdateApp;
import com.melrivik.core.common.widget.update_app.UpdateAppManager;
import com.melrivik.core.common.widget.update_app.UpdateCallback;
import com.melrivik.core.common.widget.update_app.listener.ExceptionCallback;
import com.melrivik.core.common.widget.update_app.listener.UpdateAppListener;
import com.melrivik.core.common.widget.update_app.util.UpdatePrefs;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.global.SdkHelper;
import com.peltebex.luckycat.serverbean.ServerUpdate;

import java.util.HashMap;

/***
 * 应用更新管理
 */
public class UpdateManager {
    /**
     * One listener for the whole process. setListener replaces any earlier one, and every notify
     * helper skips the call when it is null.
     */
    private static UpdateListener listener;
    /** The update dialog on screen, if any. */
    private static Dialog dialog;

    /***
     * 检查更新，并限制检查频率
     */
    public static void checkUpdate(final Activity activity) {
        // Default check: no "no new version" toast, and frequency limiting on.
        checkUpdateWithOptions(activity, false, true);
    }

    public static void checkUpdate(Activity activity, boolean showNoNewVersion, boolean limitCheckFrequentness) {
        checkUpdateWithOptions(activity, showNoNewVersion, limitCheckFrequentness);
    }

    /***
     * 检查更新
     *
     * @param showNoNewVersion true 显示没有新版本的提示
     * @param limitCheckFrequentness true 是否限制检查频率
     */
    public static void checkUpdateWithOptions(final Activity activity, final boolean showNoNewVersion,
                                              final boolean limitCheckFrequentness) {
        final String reqUrl = ApiUrls.appUpdateUrl;
        // Returns without any callback, so a registered listener hears nothing when the activity
        // or the update URL is missing.
        if (AppUtils.isEmpty(activity) || StringUtils.isEmpty(reqUrl)) {
            return;
        }
        // Sent empty. UpdateAppHttpUtil's removal of "version" therefore has nothing to remove
        // here.
        final HashMap<String, String> params = new HashMap<>();
        new UpdateAppManager.Builder()
                .setActivity(activity)
                .setHttpManager(new UpdateAppHttpUtil() {
                    @Override
                    public void download(String url, String path, String fileName, FileCallback callback) {
                        // The dialog's update button starts the download.
                        notifyClick();
                        super.download(url, path, fileName, callback);
                    }
                })
                .setUpdateUrl(reqUrl)
                .setExceptionCallback(new ExceptionCallback() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(params)
                .setThemeColor(-244911)
                .setUpdateAppListener(new UpdateAppListener() {
                    @Override
                    public void onUpdateApp(UpdateApp updateApp) {
                        // Fires when the widget has an update to offer. Only a limited check
                        // stores its time, so a check run with limiting off leaves the stored
                        // check time unchanged.
                        notifyUpdateStart();
                        Logger.e(updateApp);
                        if (limitCheckFrequentness) {
                            UpdatePrefs.saveCheckTime(activity,
                                    System.currentTimeMillis());
                        }
                    }
                })
                .setCheckLimit(limitCheckFrequentness)
                .setUpdateType(1)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateApp parseJson(String s) {
                        // When the response, its data or data.androidVer is missing, the UpdateApp
                        // is returned as its constructor left it, with none of the fields below
                        // set.
                        UpdateApp updateApp = new UpdateApp();
                        ServerUpdate response = SdkHelper.getJsonHelper().fromJson(s,
                                ServerUpdate.class);
                        if (AppUtils.isEmpty(response)
                                || AppUtils.isEmpty(response.data)
                                || AppUtils.isEmpty(response.data.androidVer)) {
                            return updateApp;
                        }
                        ServerUpdate appVer = response.data.androidVer;
                        int localVer = PackageUtils.getVersionCode(com.peltebex.luckycat.common.util.AppUtils
                                .getAppContext());
                        // A forced update first requires force == "1". It is then narrowed to
                        // builds older than the server's: with verCode "120", a local code of 118
                        // stays forced and 120 does not. An empty verCode keeps the raw flag.
                        boolean isConstraint = StringUtils.equals("1", appVer.force);
                        if (isConstraint && !AppUtils.isEmpty(appVer.verCode)) {
                            isConstraint = localVer < NumberUtils.toInt
                                    (appVer.verCode);
                        }
                        updateApp
                                .setOriginJson(s)
                                .setUpdate(localVer < NumberUtils.toLong(appVer.verCode, 0L))
                                .setNewVersion(appVer.verCode)
                                .setApkFileUrl(appVer.downLink)
                                .setConstraint(isConstraint)
                                .setUpdateDefDialogTitle
                                        ("发现新版本")
                                .setUpdateLog(appVer.forceMsg);
                        // Stores the server's raw force flag, not the narrowed isConstraint. It is
                        // saved as true even when the installed build is already current.
                        LuckyCatPrefs.putBoolean(activity,
                                LuckyCatPrefs.KEY_STATISTICS_APP_UPDATE_FORCE,
                                StringUtils.equals("1", appVer.force));
                        return updateApp;
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    protected void hasNewApp(UpdateApp updateApp, UpdateAppManager updateAppManager) {
                        // The dialog is kept in the static field so dismiss() can close it later.
                        // A null dialog ends the check as finished, which UpdateListener turns
                        // into onDismiss.
                        dialog = updateAppManager.showDialog();
                        if (AppUtils.isNull(dialog)) {
                            notifyUpdateFinished();
                            return;
                        }
                        // Closing the dialog in the normal way clears the static field first and
                        // then reports onClose.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                dialog = null;
                                if (!AppUtils.isEmpty(listener)) {
                                    listener.onClose();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    protected void onUpdating() {
                        // An update already in progress shows a toast and reports running, which
                        // UpdateListener also maps to onDismiss.
                        ToastUtils.show(activity, activity.getString(R.string.update_running));
                        notifyUpdateRunning();
                    }

                    @Override
                    public void onNoNewApp(String msg) {
                        // Notifies before clearing, so the listener still gets onUpdateFinished.
                        // After that it is detached and later checks will not reach it unless it
                        // is set again.
                        notifyUpdateFinished();
                        clearListener();
                        if (showNoNewVersion) {
                            ToastUtils.show(activity, activity.getString(R.string.update_no_new_version));
                        }
                    }
                });
    }

    private static void notifyUpdateStart() {
        if (!AppUtils.isEmpty(listener)) {
            listener.onUpdateStart();
        }
    }

    private static void notifyUpdateRunning() {
        if (!AppUtils.isEmpty(listener)) {
            listener.onUpdateRunning();
        }
    }

    private static void notifyClick() {
        if (!AppUtils.isEmpty(listener)) {
            listener.onClick();
        }
    }

    private static void notifyUpdateFinished() {
        if (!AppUtils.isEmpty(listener)) {
            listener.onUpdateFinished();
        }
    }

    public static void setListener(UpdateListener listener) {
        UpdateManager.listener = listener;
    }

    public static void setUpdateListener(UpdateListener listener) {
        setListener(listener);
    }

    /** Closes the update dialog without telling the listener. */
    public static void dismiss() {
        // Clears the field and detaches the dismiss listener before dismissing. This stops the
        // onDismiss handler above from running, so neither the null-out nor onClose happens
        // through it.
        Dialog shown = dialog;
        dialog = null;
        if (!AppUtils.isNull(shown)) {
            shown.setOnDismissListener(null);
            shown.dismiss();
        }
    }

    /**
     * Unconditionally leaves listener null; the emptiness check does not change the outcome.
     */
    public static void clearListener() {
        if (!AppUtils.isEmpty(listener)) {
            listener = null;
        }
    }

    /**
     * Lifecycle steps the update check reports: offered, already running, and ended without a
     * dialog.
     */
    public interface UpdateListener2 {
        void onUpdateStart();

        void onUpdateRunning();

        void onUpdateFinished();
    }

    /**
     * The update step as the start-up chain sees it: onClose when the update dialog closes, onClick
     * when its update button starts the download, onDismiss when the check ends without a dialog.
     */
    public static abstract class UpdateListener implements UpdateListener2 {
        public abstract void onClose();

        public abstract void onClick();

        public abstract void onDismiss();

        @Override
        public void onUpdateStart() {
        }

        @Override
        public void onUpdateRunning() {
            // Both "already running" and "ended without dialog" arrive as the same onDismiss, so a
            // subclass cannot tell them apart through this method.
            onDismiss();
        }

        @Override
        public void onUpdateFinished() {
            onDismiss();
        }
    }

}
