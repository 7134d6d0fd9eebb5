/*
 * Runs every way a user can sign in: a third-party platform account, a phone number with an SMS
 * code, a one-key login through the ShareInstall SDK, and a silent re-login by device id. Each
 * path ends in a LoginApi request, and a non-null user is passed to UserManager.login with
 * LOGIN_SUCCESS. The caller's LoginCallback is then told the result through notifySuccess or
 * notifyFailure. When the current user type is not -1, the account and third-party paths first
 * call checkAccount and may ask the user to confirm before continuing. All flows share one
 * instance, so they share one loading dialog and one SDK-initialized flag.
 */
package com.peltebex.luckycat.business.login.api;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Toast;

import com.gx.easttv.core_framework.common.net.callback.ResponseCallback;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.melrivik.core.common.util.CheckUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginStatusCallBack;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.login.auth.ThirdPartyLogin;
import com.peltebex.luckycat.business.login.authconfig.AuthConfigs;
import com.peltebex.luckycat.business.main.ads.TaskRewardHelper;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.dialog.CommonConfirmDialog;
import com.peltebex.luckycat.common.dialog.LoadingDialog;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.common.util.AppUtils;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import net.jalvavan.easttv.thirdplatform.ThirdPlatformUtils;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录管理类
 */
public class LoginManager {

    /**
     * Prefix for the log lines written by the one-key login callbacks.
     */
    private static final String TAG = "LoginManager";
    /**
     * Both references are taken from their shared instances when the object is built, and are
     * protected so subclasses can reach them.
     */
    protected AppState baseManager;
    protected EventBus eventBus;

    /**
     * Volatile so a thread reading outside the lock sees a fully built instance.
     */
    private static volatile LoginManager instance;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * the dialog and initialized state below are process-wide for callers that use it.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * The single loading dialog shown by every flow; showLoading creates it when the field is
     * null, and dismissLoading nulls it after closing a visible one.
     */
    private LoadingDialog loadingDialog;

    /**
     * Becomes true only inside onInitSuccess; an init error leaves it false, so the next
     * prepareOneKeyLogin call runs the SDK initialization again.
     */
    private boolean initialized = false;

    public LoginManager() {
        baseManager = AppState.getInstance();
        eventBus = EventBus.getDefault();
    }

    /**
     * 预登陆一键登录
     */
    public void prepareOneKeyLogin(Context context) {
        // Nothing to prepare without a context; no callback exists here to report to.
        if (CheckUtils.isNull(context)) {
            return;
        }
        // A logged-in user who is not a guest does not need one-key login, so no number pre-fetch
        // is started for them.
        if (UserManager.getInstance().isLoggedIn()
                && !UserManager.getInstance().isGuest()) {
            return;
        }
        // After a successful init, only the number pre-fetch is repeated, and only if the SDK
        // reports that the last one did not succeed.
        if (initialized) {
            if (!ShareInstall.getInstance().isPreGetNumberSuccess())
                ShareInstall.getInstance().preAvoidPwdLogin(null);
            return;
        }
        // Hands the SDK its three theme and view configurations; the pre-fetch can only start once
        // init succeeds, so it is issued from the success callback.
        ShareInstall.getInstance().initAvoidPwd(AuthConfigs.createCmccThemeConfig(), AuthConfigs.createAuthViewConfig(context), AuthConfigs.createUnicomThemeConfig(), new AvoidPwdLoginInitListener() {
            @Override
            public void onInitSuccess() {
                initialized = true;
                ShareInstall.getInstance().preAvoidPwdLogin(null);
            }

            @Override
            public void onInitError(String message) {
            }
        });
    }

    /**
     * 取消一键登录预取号
     */
    private void cancelPreLogin() {
        // Called from notifySuccess, so any pending number pre-fetch is dropped once a login has
        // completed.
        ShareInstall.getInstance().cancelPreAvoidPwdLogin();
    }

    /**
     * 显示Loading
     */
    private void showLoading(Context context) {
        if (CheckUtils.isNull(context)) {
            return;
        }
        // A dialog needs a live window, so the call does nothing unless the context resolves to an
        // activity that has not been destroyed.
        Activity activity = LifecycleUtils.getActivity(context);
        if (CheckUtils.isNull(activity) || LifecycleUtils.isDestroyed(activity)) {
            return;
        }
        // Closes a visible dialog first; dismissLoading then nulls the field, so the check below
        // builds a new dialog for this context instead of reusing the old one.
        dismissLoading();
        try {
            if (CheckUtils.isNull(loadingDialog)) {
                loadingDialog = new LoadingDialog(context).create();
                loadingDialog.setLayoutRes(R.layout.dialog_loading)
                        .setGravity(Gravity.CENTER)
                        .applyLayout();
            }
            // A dialog that exists but is hidden is reused as is, and is only shown if it is not
            // already showing.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 普通三方登录
     */
    public void login(final Context context, @Nullable final LoginCallback callback) {
        if (CheckUtils.isNull(context)) {
            notifyFailure(callback, "");
            return;
        }
        // Platform 2 must be available on the device before the flow starts; otherwise the caller
        // gets a failure and a toast.
        boolean succeed = ThirdPlatformUtils.isPlatformAvailable(2, context);
        if (!succeed) {
            notifyFailure(callback, "");
            ToastUtils.show(context, "");
            return;
        }
        // Runs in two stages: first fetch the platform user, then let checkAndLogin decide whether
        // to submit it. The original callback is only passed to the second stage, and any
        // first-stage error is reported to it as an empty string.
        loginAsTourist(context, new LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {
                checkAndLogin(context, user, callback);
            }

            @Override
            public void onLoginFailure(String error) {
                notifyFailure(callback, "");
            }
        });

    }

    /**
     * 三方登录获取用户数据
     */
    public void loginAsTourist(final Context context, final LoginCallback callback) {
        if (CheckUtils.isNull(context)) {
            notifyFailure(callback, "");
            return;
        }
        // Every branch of the listener below calls dismissLoading before notifying, so the dialog
        // never stays open after the platform answers.
        showLoading(context);
        ThirdPartyLogin.loginWithPlatform(context, 2, new ThirdPartyLogin.ThirdPartyLoginListener<User>() {
            @Override
            public void onSuccess(User user) {
                dismissLoading();
                // A success without a user object is treated as a failure.
                if (CheckUtils.isNull(user)) {
                    notifyFailure(callback, "");
                } else {
                    notifySuccess(callback, user);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                ToastUtils.show(context, "");
                notifyFailure(callback, "");
            }

            @Override
            public void onCancel() {
                dismissLoading();
                ToastUtils.show(context, "");
                notifyFailure(callback, "");
            }
        });
    }


    private void checkAndLogin(final Context context, final User user, final LoginCallback callback) {
        if (CheckUtils.isNull(context) || CheckUtils.isNull(user)) {
            notifyFailure(callback, "");
            return;
        }
        // A user type of -1 skips the account check and submits the platform user directly; any
        // other value goes through checkAccount first.
        final int userType = UserManager.getInstance().getUserType();//当前用户类型
        if (userType == -1) {
            loginWithUser(context, user, callback);
            return;
        }
        // The check uses the platform openid with account type "2". The phone path sends the phone
        // number with "1".
        LoginApi.getInstance().checkAccount(context.hashCode(), user.getOpenid(), "2", new ResponseCallback<ServerStateAndMsg, StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg stateAndMsg, ServerStateAndMsg serverStateAndMsg, @Nullable Response response) {
                // A null result is treated as an error, so login never continues on an unreadable
                // answer.
                if (CheckUtils.isNull(stateAndMsg)) {
                    ToastUtils.show(context, "");
                    notifyFailure(callback, "");
                    return;
                }
                // A true flag means local guest data would be lost, so login waits for the user's
                // choice. Confirming continues, and cancelling fails the callback.
                if (stateAndMsg.isFlag()) {
                    //提示将清除本地游客账号信息
                    showClearGuestConfirm(context, new CommonConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirmed() {
                            loginWithUser(context, user, callback);
                        }

                        @Override
                        public void onCancelled() {
                            ToastUtils.show(context, "");
                            notifyFailure(callback, "");
                        }
                    });
                    return;
                }
                loginWithUser(context, user, callback);
            }

            @Override
            public void onError(String code, String message, @Nullable Response response, @Nullable Exception e) {
                ToastUtils.show(context, "");
                // The failure carries the server's message, which may be null.
                notifyFailure(callback, message);
            }
        });
    }

    /**
     * Shared by both checkAndLogin branches, so a platform login that is submitted always takes
     * the same steps from here.
     */
    private void loginWithUser(final Context context, User user, final LoginCallback callback) {
        showLoading(context);
        LoginApi.getInstance().loginByThirdParty(context.hashCode(), 2, user, new ResponseCallback<ServerUserBean, User>() {
            @Override
            public void onSuccess(User user, ServerUserBean serverUserBean, @Nullable Response response) {
                // On a non-null user the steps run in order: toast, UserManager.login, mission
                // state refresh, then the callback. The callback therefore sees a user that is
                // already stored.
                dismissLoading();
                if (CheckUtils.isNull(user)) {
                    notifyFailure(callback, "");
                } else {
                    showToast(context, "");
                    UserManager.getInstance().login(user, EventEnum.LOGIN_SUCCESS);
                    TaskRewardHelper.fetchMissionState(context, "");
                    notifySuccess(callback, user);
                }
            }

            @Override
            public void onError(String code, String message, @Nullable Response response, @Nullable Exception e) {
                dismissLoading();
                ToastUtils.show(context, CheckUtils.isEmpty(message) ? "" : message);
                // This path reports the error code to the callback, while the toast shows the
                // message when there is one.
                notifyFailure(callback, code);
            }
        });
    }

    public void loginByAccount(final Context context, final String phone, final String code, @NonNull final LoginCallback callback) {
        // Both phone and code must be non-empty before any request is made; otherwise the call
        // fails at once.
        if (CheckUtils.isNull(context) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            notifyFailure(callback, "");
            return;
        }
        // Same decision as in checkAndLogin: type -1 goes straight to the SMS request, and any
        // other type checks the phone number with account type "1" first.
        final int userType = UserManager.getInstance().getUserType();//当前用户类型
        if (userType == -1) {
            requestAccountLogin(context, phone, code, callback);
            return;
        }
        LoginApi.getInstance().checkAccount(context.hashCode(), phone, "1", new ResponseCallback<ServerStateAndMsg, StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg stateAndMsg, ServerStateAndMsg serverStateAndMsg, @Nullable Response response) {
                if (CheckUtils.isNull(stateAndMsg)) {
                    ToastUtils.show(context, "");
                    notifyFailure(callback, "");
                    return;
                }
                if (stateAndMsg.isFlag()) {
                    //提示将清除本地游客账号信息
                    showClearGuestConfirm(context, new CommonConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirmed() {
                            requestAccountLogin(context, phone, code, callback);
                        }

                        @Override
                        public void onCancelled() {
                            ToastUtils.show(context, "");
                            notifyFailure(callback, "");
                        }
                    });
                    return;
                }
                requestAccountLogin(context, phone, code, callback);
            }

            @Override
            public void onError(String errorCode, String message, @Nullable Response response, @Nullable Exception e) {
                ToastUtils.show(context, "");
                // The callback receives the server's message rather than the error code.
                notifyFailure(callback, message);
            }
        });
    }

    /**
     * Ends the phone flow with the same success steps as loginWithUser. Unlike that method, an
     * error passes the message, not the code, to the callback.
     */
    private void requestAccountLogin(final Context context, String phone, String code, @NonNull final LoginCallback callback) {
        showLoading(context);
        LoginApi.getInstance().loginBySms(context.hashCode(), phone, code, new ResponseCallback<ServerUserBean, User>() {
            @Override
            public void onSuccess(User user, ServerUserBean serverUserBean, @Nullable Response response) {
                dismissLoading();
                if (CheckUtils.isNull(user)) {
                    notifyFailure(callback, "");
                } else {
                    showToast(context, "");
                    UserManager.getInstance().login(user, EventEnum.LOGIN_SUCCESS);
                    TaskRewardHelper.fetchMissionState(context, "");
                    notifySuccess(callback, user);
                }
            }

            @Override
            public void onError(String errorCode, String message, @Nullable Response response, @Nullable Exception e) {
                dismissLoading();
                ToastUtils.show(context, CheckUtils.isEmpty(message) ? "" : message);
                notifyFailure(callback, message);
            }
        });
    }

    /**
     * Builds a fresh confirm dialog on each call with a fixed title, and leaves every result to
     * the given callback.
     */
    private void showClearGuestConfirm(Context context, CommonConfirmDialog.ConfirmCallback callback) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context);
        dialog.setTitle("\u767b\u5f55\u540e\u672c\u673a\u5668\u4e2d\u7684\u201c\u6e38\u5ba2\u201d\u8d26\u53f7\u4fe1\u606f\u5c06\u88ab\u6e05\u9664\u662f\u5426\u7ee7\u7eed\uff1f");
        dialog.setCallback(callback);
        dialog.show();
    }


    public void tryOneKeyLogin(final Activity activity, final LoginCallback callback) {
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // Without the phone-state permission, one-key login is not attempted and the normal login
        // screen opens instead.
        if (!CheckUtils.checkPermission(activity, android.Manifest.permission.READ_PHONE_STATE)) {
            ActivityRouter.openLogin(activity);
            return;
        }
        ShareInstall.getInstance().getAvoidPwdLoginStatus(new AvoidPwdLoginStatusCallBack() {
            @Override
            public void callBack(boolean isInitSuccess, boolean isPreGetNumberSuccess, String operatorType) {
                Logger.e(TAG + "isInitSuccess>>" + isInitSuccess + ">>isPreGetNumberSuccess>>" + isPreGetNumberSuccess + ">>operatorType" + operatorType);
                // One-key login goes ahead only if SDK init succeeded, the number pre-fetch
                // succeeded, and the operator type is not "-1". Any other combination falls back
                // to the login screen.
                if (!isInitSuccess || !isPreGetNumberSuccess || StringUtils.equals(operatorType, "-1")) {
                    ActivityRouter.openLogin(activity);
                } else {
                    doOneKeyLogin(activity, callback);
                }
            }
        });

    }


    private void doOneKeyLogin(final Activity activity, final LoginCallback callback) {
        // The loading dialog stays up after a token is received, and is dismissed later by
        // loginWithToken's response handlers.
        showLoading(activity);
        ShareInstall.getInstance().doAvoidPwdLogin(activity, new AvoidPwdLoginListener() {
            @Override
            public void onGetLoginTokenSuccess(String operatorType, String token, String secureMobile) {
                Logger.d(TAG + "operatorType>>" + operatorType + ">>secureMobile>>" + secureMobile);
                loginWithToken(activity, callback, operatorType, token, secureMobile);
            }

            @Override
            public void onGetLoginTokenFaild(String operatorType, String code, String errorMsg) {
                Logger.d(TAG + "operatorType>>" + operatorType + ">>code>>" + code + ">>errorMsg>>" + errorMsg);
                dismissLoading();
                // The failure string joins code and message with a colon, so code "X" and message
                // "Y" give "X:Y".
                notifyFailure(callback, code + ":" + errorMsg);
                // Code "1001" skips the toast and the login-screen fallback. For every other code
                // the user lands on the normal login screen. The operator screen is closed in both
                // cases.
                if (!StringUtils.equals(code, "1001")) {
                    ToastUtils.show(activity, "");
                    ActivityRouter.openLogin(activity);
                }
                ShareInstall.getInstance().closeOperatorActivity();
            }

            @Override
            public void onOtherWayLogin() {
                Logger.d(TAG + "onOtherWayLogin");
                dismissLoading();
                notifyFailure(callback, "otherWayLogin");
                ShareInstall.getInstance().closeOperatorActivity();
                ActivityRouter.openLogin(activity);
            }
        });
    }

    private void loginWithToken(final Context context, final LoginCallback callback, String operatorType, String token, String secureMobile) {
        // The server receives the operator token together with this app's ShareInstall key and the
        // masked mobile number, and exchanges them for a user.
        String appKey = AppUtils.getShareInstallAppKey(context);
        LoginApi.getInstance().loginByOperator(context.hashCode(), operatorType, appKey, token, secureMobile, new ResponseCallback<ServerUserBean, User>() {
            @Override
            public void onSuccess(User user, ServerUserBean serverUserBean, @Nullable Response response) {
                // Unlike the other paths, success closes the operator screen and runs the
                // guest-account check only after the user has been stored and the callback
                // notified. Any guest prompt here therefore comes after login, not before it.
                dismissLoading();
                if (CheckUtils.isNull(user)) {
                    notifyFailure(callback, "");
                } else {
                    showToast(context, "");
                    UserManager.getInstance().login(user, EventEnum.LOGIN_SUCCESS);
                    notifySuccess(callback, user);
                    ShareInstall.getInstance().closeOperatorActivity();
                    confirmClearGuest(context, serverUserBean);
                    TaskRewardHelper.fetchMissionState(context, "");
                }
            }

            @Override
            public void onError(String code, String message, @Nullable Response response, @Nullable Exception e) {
                dismissLoading();
                ToastUtils.show(context, "");
                notifyFailure(callback, code + ":" + message);
                // On a server error the user is sent to the normal login screen, and the operator
                // screen is closed.
                ActivityRouter.openLogin(context);
                ShareInstall.getInstance().closeOperatorActivity();
            }
        });
    }

    private void confirmClearGuest(final Context context, ServerUserBean serverUserBean) {
        if (CheckUtils.isNull(serverUserBean)) {
            return;
        }
        // Only account type "1" triggers the prompt. Confirming submits user type "1". If that
        // submission fails, or the user cancels, UserManager.relogin is called instead.
        if (StringUtils.equals(serverUserBean.accountType, "1")) {
            showClearGuestConfirm(context, new CommonConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirmed() {
                    LoginApi.getInstance().submitUserType(context.hashCode(), "1", new ResponseCallback<ServerStateAndMsg, StateAndMsg>() {
                        @Override
                        public void onSuccess(StateAndMsg stateAndMsg, ServerStateAndMsg serverStateAndMsg, @Nullable Response response) {
                        }

                        @Override
                        public void onError(String code, String message, @Nullable Response response, @Nullable Exception e) {
                            UserManager.getInstance().relogin();
                        }
                    });
                }

                @Override
                public void onCancelled() {
                    UserManager.getInstance().relogin();
                }
            });
        }
    }

    /**
     * Logs in silently by device id, with no loading dialog, toast or mission refresh. The
     * returned user is stored through login and also saved with setCachedUser.
     */
    public void refreshLogin(final Context context, final LoginCallback callback) {
        LoginApi.getInstance().loginByDeviceId(context.hashCode(), new ResponseCallback<ServerUserBean, User>() {
            @Override
            public void onSuccess(User user, ServerUserBean serverUserBean, @Nullable Response response) {
                UserManager.getInstance().login(user, EventEnum.LOGIN_SUCCESS);
                UserManager.getInstance().setCachedUser(user);
                notifySuccess(callback, user);
            }

            @Override
            public void onError(String code, String message, @Nullable Response response, @Nullable Exception e) {
                notifyFailure(callback, message);
            }
        });
    }


    /**
     * 取消loading
     */
    private void dismissLoading() {
        try {
            // Only a dialog that is showing is closed and released. A hidden dialog stays
            // referenced and is reused by showLoading.
            if (!CheckUtils.isNull(loadingDialog) && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the dialog reference even when it was not showing, so the next showLoading builds a
     * new dialog for a new context.
     */
    public void release() {
        dismissLoading();
        loadingDialog = null;
    }

    private void showToast(Context context, String message) {
        // Shows nothing for a null context or an empty message. Every call in this class passes an
        // empty string.
        if (CheckUtils.isNull(context) || CheckUtils.isEmpty(message)) {
            return;
        }
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Null-safe, so flows started without a callback, such as login with a null one, can report
     * failures unchanged.
     */
    private void notifyFailure(LoginCallback callback, String msg) {
        if (!CheckUtils.isNull(callback)) {
            callback.onLoginFailure(msg);
        }
    }

    private void notifySuccess(LoginCallback callback, User user) {
        // Runs before the null check, so the number pre-fetch is cancelled on every successful
        // login even when no callback was given.
        cancelPreLogin();
        if (!CheckUtils.isNull(callback)) {
            callback.onLoginSuccess(user);
        }
    }

    /**
     * Implemented by callers of the public login methods. Each flow ends in exactly one of these
     * two calls for a given attempt, except the paths that return without any callback.
     */
    public interface LoginCallback {

        void onLoginSuccess(User user);

        void onLoginFailure(String error);
    }
}
