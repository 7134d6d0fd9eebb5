/*
 * Drives the login screen: it starts WeChat login through LoginManager, opens the SMS login
 * screen, shows the service or policy page in a dialog, and listens on the event bus for login
 * outcomes. It registers with the bus in onCreate. In onDestroy it reports a cancelled login if no
 * user is logged in, then unregisters and releases LoginManager.
 */
package com.peltebex.luckycat.business.login.presenter;

import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.melrivik.core.common.lifecycle.LifecycleRegistry;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.login.ui.LoginActivity;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.dialog.PermissionH5Dialog;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.global.AppConstants;

public class LoginPresenter extends FragmentPresenter<LoginActivity> {
    /**
     * These are the request codes showPermissionDialog accepts; any other value shows nothing.
     */
    public static final int PAGE_SERVICE = 1001;
    public static final int PAGE_POLICY = 1002;

    public void loginWithWeChat() {
        LoginManager.getInstance().login(getView(), new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {

            }

            @Override
            public void onLoginFailure(String message) {

            }
        });
    }


    public void openSmsLogin() {
        ActivityRouter.openVerificationLogin(getView());
    }

    /**
     * 显示第一条和第二条权限的弹窗
     */
    public void showPermissionDialog(int requestCode) {
        switch (requestCode) {
            case PAGE_SERVICE:
                new PermissionH5Dialog(getView(), AppConstants.SERVICE_PAGE_URL).show();
                break;
            case PAGE_POLICY:
                new PermissionH5Dialog(getView(), AppConstants.POLICY_PAGE_URL).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The guard stops a repeated onCreate from registering this presenter twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a still-registered presenter reports on close. If no user is logged in at that
        // point, it posts LOGIN_CANCLE on the shared AppState and notifies the lifecycle registry
        // under the view's extra tag, then unregisters.
        if (eventBus.isRegistered(this)) {
            if (!UserManager.getInstance().isLoggedIn()) {
                appConfig.event = EventEnum.LOGIN_CANCLE;
                eventBus.post(appConfig);
                LifecycleRegistry.getInstance().dispatchEventTo(getView(), getView().getExtraTag());
            }
            eventBus.unregister(this);
        }
        // Runs on every destroy, whether or not the presenter was registered.
        LoginManager.getInstance().release();
    }

    @Override
    public void onEventMainThread(AppState appConfig) {
        // The parameter shadows the inherited appConfig field. Null events and events without a
        // type are ignored.
        if (NullUtils.isNull(appConfig)) {
            return;
        }
        EventEnum evtType = appConfig.event;
        if (NullUtils.isNull(evtType)) {
            return;
        }
        switch (evtType) {
            case LOGIN_SUCCESS:
                // On LOGIN_SUCCESS the registry entry for the view's extra tag gets a data event
                // with null payloads, and only after that is the activity finished.
                LifecycleRegistry.getInstance().dispatchDataEventTo(getView(), getView().getExtraTag(), null, null);
                getView().finishActivity(true);
                break;
            default:
                break;
        }
    }

}
