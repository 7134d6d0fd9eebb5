/*
 * Drives the main screen's startup popups and tab events for MainActivity. Once the welcome layout
 * closes, it runs a single update check. Closing or dismissing the update dialog starts a chain:
 * fetch a task reward, show the red bag dialog if the task is usable, then fetch activities and
 * show the activity dialog. The update check, the red bag dialog and the activity dialog each
 * happen only while the home tab is selected, and most skips or failures pass on to the next step.
 * Between onStart and onStop the presenter is subscribed to AppState events, which select tabs or
 * refresh the status bar.
 */
package com.peltebex.luckycat.business.main.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.ResponseCallback;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.peltebex.luckycat.business.main.task.TaskApi;
import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.business.updateapp.UpdateManager;
import com.peltebex.luckycat.common.bean.Activites;
import com.peltebex.luckycat.common.bean.Task;
import com.peltebex.luckycat.common.dialog.CloudActivitesDialog;
import com.peltebex.luckycat.common.dialog.RedBagDefaultDialog;
import com.peltebex.luckycat.common.permission.PermissionManager;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.common.widget.maintab.view.MainTabBar;
import com.peltebex.luckycat.global.AppConstants;
import com.peltebex.luckycat.global.AppSession;
import com.peltebex.luckycat.serverbean.ServerActivites;
import com.peltebex.luckycat.serverbean.ServerTask;

import okhttp3.Response;

public class MainPresenter extends FragmentPresenter<MainActivity> {

    /**
     * Set by applyBarColor from the colour in an UPDATE_STATUS_BAR_BANNER_COLOR event. Falls back
     * to AppConstants.ERROR_COLOR_PRIMARY when the colour is missing, of the wrong type or
     * unparseable.
     */
    private int topColor = AppConstants.ERROR_COLOR_PRIMARY;
    /**
     * Limits showUpdateDialog to one check per presenter instance. It stays false when the home
     * tab was not selected, so a later call can still run the check.
     */
    private boolean updateChecked = false;

    public void handleIntent(Intent intent) {
    }

    /**
     * Called by MainActivity when the welcome layout is dismissed. It posts WELCOME_DISMISS
     * through the inherited appConfig before trying the update check.
     */
    public void onWelcomeDismissed() {
        appConfig.type = EventEnum.WELCOME_DISMISS;
        eventBus.post(appConfig);
        showUpdateDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps repeated onStart calls from registering the presenter twice; onStop
        // undoes the registration.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground marks the session as background, resets the permission flow and
        // closes any update dialog before unsubscribing.
        AppSession.getInstance().setForeground(false);
        PermissionManager.getInstance().reset();
        UpdateManager.dismiss();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onEventMainThread(AppState event) {
        if (NullUtils.isNull(event)) {
            return;
        }
        // HOME_* types come from TopActivityTracker.postTab and map one-to-one to tab bar ids. The
        // colour type comes from HomeFragment's updateTopBar and carries the colour in event.data.
        switch (event.type) {
            case HOME_HOME:
                getView().selectTab(MainTabBar.TAB_HOME);
                break;
            case HOME_TASK_CENTER:
                getView().selectTab(MainTabBar.TAB_TASK);
                break;
            case HOME_MINE:
                getView().selectTab(MainTabBar.TAB_MINE);
                break;
            case UPDATE_STATUS_BAR_BANNER_COLOR:
                applyBarColor(event.data);
                break;
            default:
                break;
        }
    }

    /**
     * 应用颜色
     */
    private void applyBarColor(Object hexColor) {
        // Only an Integer or a String is accepted. Null or any other type resets to the fallback
        // colour and still refreshes the bar.
        if (NullUtils.isNull(hexColor) || !(hexColor instanceof String || hexColor instanceof Integer)) {
            this.topColor = AppConstants.ERROR_COLOR_PRIMARY;
            getView().refreshStatusBar();
            return;
        }
        try {
            // An Integer is taken as an ARGB value as is. A String goes through Color.parseColor,
            // so "#FF3366" gives 0xFFFF3366; text it cannot parse throws and falls to the catch.
            if (hexColor instanceof Integer) {
                topColor = (int) hexColor;
            } else if (hexColor instanceof String) {
                topColor = Color.parseColor((String) hexColor);
            }
        } catch (Exception e) {
            topColor = AppConstants.ERROR_COLOR_PRIMARY;
        }
        // refreshStatusBar makes MainActivity re-run initSystemBar. The activity's
        // getStatusBarColor and isStatusBarDarkFont overrides answer from the fragment it
        // currently shows.
        getView().refreshStatusBar();
    }

    private void showUpdateDialog() {
        // The check is skipped when it has already run or when another tab is showing.
        if (updateChecked || !getView().isHomeTabSelected()) {
            return;
        }
        updateChecked = true;
        UpdateManager.checkUpdate(getView(), false, false);
        // Closing the update dialog dismisses it and moves on to the task reward, and a dismissal
        // also moves on there. The cat_10058 dot is reported with show, click or close as its
        // action.
        UpdateManager.setUpdateListener(new UpdateManager.UpdateListener() {
            @Override
            public void onClose() {
                UpdateManager.dismiss();
                loadTaskReward();
                DotReporter.reportDefaultDot("cat_10058", "", "close");
            }

            @Override
            public void onClick() {
                DotReporter.reportDefaultDot("cat_10058", "", "click");
            }

            @Override
            public void onDismiss() {
                loadTaskReward();
            }
        });
        DotReporter.reportDefaultDot("cat_10058", "", "show");
    }

    public void loadTaskReward() {
        // The view's hashCode is the request tag. A fetch error skips the red bag and goes
        // straight to activities.
        TaskApi
                .getInstance()
                .fetchTask(
                        getView().hashCode(),
                        new ResponseCallback<ServerTask, Task>() {

                            @Override
                            public void onSuccess(Task task, ServerTask serverTask, @Nullable Response response) {
                                showRedBagDialog(task);
                            }

                            @Override
                            public void onError(String code, String message, @Nullable Response response, @Nullable Exception exception) {
                                loadActivities();
                            }
                        });
    }

    public void showRedBagDialog(Task task) {
        // A missing task, an empty mission id or reward, or a completed mission means no red bag,
        // so the chain moves on to activities.
        if (NullUtils.isNull(task)
                || NullUtils.isEmpty(task.appmissionid)
                || NullUtils.isEmpty(task.rewardnum)
                || task.isMissionCompleted(task)) {
            loadActivities();
            return;
        }
        // Unlike the invalid-task case, a non-home tab ends the chain here without loading
        // activities.
        if (!getView().isHomeTabSelected()) {
            return;
        }
        RedBagDefaultDialog dialog = new RedBagDefaultDialog(getView());
        dialog.setTask(task);
        dialog.setCallback(new RedBagDefaultDialog.RedBagCallback() {

            @Override
            public void onOpenClicked() {
                // Opening claims the RED_BAG_TASK mission with no callback, so its result is not
                // handled here.
                TaskApi.getInstance().claimMission(
                        getView().hashCode(),
                        TaskRewardHelper.RED_BAG_TASK,
                        null);
            }

            @Override
            public void onStartClicked() {
                dialog.dismiss();
            }
        });
        // Any dismissal, including the one from the start button, continues to the activity
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadActivities();
            }
        });
        dialog.show();
        // The mission state is reported under the activity's hashCode, the same tag the task fetch
        // used.
        TaskRewardHelper.fetchMissionState(getView(), TaskRewardHelper.RED_BAG_TASK);
        DotReporter.reportDot("cat_10001", "", "", "show");
    }

    public void loadActivities() {
        // This is the last step of the chain, and an error here ends it without showing anything.
        TaskApi
                .getInstance()
                .fetchActivities(
                        getView().hashCode(),
                        new ResponseCallback<ServerActivites, Activites>() {

                            @Override
                            public void onSuccess(Activites activites, ServerActivites serverActivites, @Nullable Response response) {
                                showCloudActivities(activites);
                            }

                            @Override
                            public void onError(String code, String message, @Nullable Response response, @Nullable Exception exception) {

                            }
                        });
    }

    private void showCloudActivities(final Activites activites) {
        // The dialog needs an activity with an image URL and the home tab selected; otherwise
        // nothing is shown.
        if (NullUtils.isNull(activites) || NullUtils.isNull(activites.getImg_url()) || !getView().isHomeTabSelected()) {
            return;
        }
        CloudActivitesDialog dialog = new CloudActivitesDialog(getView());
        dialog.setActivites(activites);
        dialog.setCallback(new CloudActivitesDialog.ActivitesCallback() {
            @Override
            public void onActivitesClick() {
                // A click passes the activity's url to openActivityUrl, which ignores an empty
                // one.
                openActivityUrl(activites.getUrl());
            }
        });
        dialog.show();
    }

    private void openActivityUrl(String url) {
        if (NullUtils.isEmpty(url)) {
            return;
        }
        ActivityRouter.openWebNews(getView(), url);
    }
}
