/*
 * Routes one-tap login and number pre-fetch to one of three operator auth helpers, chosen from the
 * SIM's operator type. init builds the three helpers from the static app credentials and wires
 * each of them to internalListener. Their login results therefore flow back into
 * onLoginTokenSuccess, onLoginTokenFailed or notifyOtherWayLogin, which clear the in-progress
 * flag, detach from NotifyMsgObservable and forward to the caller's listener. preGetNumber and
 * avoidPwdLogin fail at once until init has reported success. A successful pre-fetch starts a
 * PreGetNumberScheduler that repeats the fetch until a login succeeds or stopPreGetNumber is
 * called.
 */
package com.sh.sdk.shareinstall.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.AuthViewConfig;

import com.sh.sdk.shareinstall.config.SdkConfig;
import com.sh.sdk.shareinstall.util.OperatorMatcher;
import com.sh.sdk.shareinstall.util.OperatorUtil;
import com.sh.sdk.shareinstall.helper.CmccAuthHelper;
import com.sh.sdk.shareinstall.helper.EventReporter;
import com.sh.sdk.shareinstall.helper.TelecomAuthHelper;
import com.sh.sdk.shareinstall.helper.UnicomAuthHelper;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginStatusCallBack;
import com.sh.sdk.shareinstall.listener.IAvoidPwdInstance;
import com.sh.sdk.shareinstall.listener.PreGetNumberListener;
import com.sh.sdk.shareinstall.model.CmccAuthThemeConfigModel;
import com.sh.sdk.shareinstall.model.NotifyMsgModel;
import com.sh.sdk.shareinstall.model.UnicomAuthThemeConfigModel;

import java.util.Observable;
import java.util.Observer;

/**
 * 免密登录管理类，此类作用：<br>
 * 1.设置appId、appKey，初始化各运营商接口<br>
 * 2.对外提供预取号接口，并启动预取号定时器
 * 3.对外提供免密登录接口
 */
public class AvoidPwdLoginManager implements Observer {
    /**
     * 联通appId
     */
    public static String unicomAppId = "";
    /**
     * 联通appKey
     */
    public static String unicomAppKey = "";
    /**
     * 电信appId
     */
    public static String telecomAppId = "";
    /**
     * 电信appKey
     */
    public static String telecomAppKey = "";
    /**
     * 移动appId
     */
    public static String cmccAppId = "";
    /**
     * 移动appKey
     */
    public static String cmccAppKey = "";
    /**
     * 移动appSecret
     */
    public static String cmccAppSecret = "";
    /**
     * 移动定时器间隔
     */
    public static long cmccTimeout = 1000 * 60 * 2;
    /**
     * 联通定时器间隔
     */
    public static long unicomTimeout = 1000 * 60 * 2;
    /**
     * 电信定时器间隔
     */
    public static long telecomTimeout = 1000 * 60 * 2;
    private String appKey = "";
    private Context context;
    private CmccAuthHelper cmccHelper;
    private UnicomAuthHelper unicomHelper;
    private TelecomAuthHelper telecomHelper;
    /**
     * Set to true only in the success branch of init, so an init call with a null listener leaves
     * preGetNumber and avoidPwdLogin failing at their initialized check.
     */
    private boolean initialized = false;
    /**
     * 预取号定时器
     */
    private PreGetNumberScheduler preGetNumberScheduler;

    /**
     * 用户点击"一键登录"登陆监听
     */
    private AvoidPwdLoginListener loginListener;

    /**
     * Static, so it spans all manager instances: while one login is running, avoidPwdLogin on any
     * instance returns without any callback. Every result path (success, failure, other-way login)
     * resets it to false.
     */
    public static boolean loginInProgress = false;

    public AvoidPwdLoginManager(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        // Registration with the shared observable happens in avoidPwdLogin, so update() receives
        // NotifyMsgModel messages only while a login is in progress.
    }

    /**
     * 初始化参数
     */
    public void init(CmccAuthThemeConfigModel cmccThemeConfig, AuthViewConfig telecomThemeConfig, UnicomAuthThemeConfigModel unicomThemeConfig, AvoidPwdLoginInitListener listener) {
        // The helpers are built before the parameter checks below, whatever their outcome. The
        // credentials passed here are the static fields as they stand at this call, so they must
        // be assigned before init.
        initCmcc(cmccThemeConfig);
        initTelecom(telecomThemeConfig);
        initUnicom(unicomThemeConfig);
        if (listener != null) {
            // The checks run in order: missing SDK params first, then a null context. Each failure
            // and the success are reported with the same event code, differing only in the "1"/"0"
            // result flag.
            if (!SdkConfig.paramsLoaded) {
                listener.onInitError("未获取到appid等参数，请稍候再试");
                EventReporter.reportResult(context, "", "10011", "1");
            } else if (context == null) {
                listener.onInitError("初始化失败");
                EventReporter.reportResult(context, "", "10011", "1");
            } else {
                initialized = true;
                listener.onInitSuccess();
                EventReporter.reportResult(context, "", "10011", "0");
            }
        }
    }

    /**
     * 初始化移动
     */
    private void initCmcc(CmccAuthThemeConfigModel cmccThemeConfig) {
        cmccHelper = new CmccAuthHelper();
        cmccHelper.init(context, cmccAppId, cmccAppKey, cmccAppSecret, appKey, cmccThemeConfig);
        cmccHelper.setAvoidPwdLoginListener(internalListener);
    }

    /**
     * 初始化联通
     */
    private void initUnicom(UnicomAuthThemeConfigModel unicomThemeConfig) {
        unicomHelper = new UnicomAuthHelper();
        unicomHelper.init(context, unicomAppId, unicomAppKey, appKey, unicomThemeConfig);
        unicomHelper.setAvoidPwdLoginListener(internalListener);
    }

    /**
     * 初始化电信
     */
    private void initTelecom(AuthViewConfig telecomThemeConfig) {
        telecomHelper = new TelecomAuthHelper();
        telecomHelper.init(context, telecomAppId, telecomAppKey, appKey, telecomThemeConfig);
        telecomHelper.setAvoidPwdLoginListener(internalListener);
    }

    /**
     * 根据运营商类型获取接口实现
     */
    private IAvoidPwdInstance getCurrentInstance() {
        // The operator code is compared against "2", "3" and "1", the same codes
        // getOperatorTypeFromSim produces. Any other value, including "-1", yields null, and
        // callers then report an unknown operator.
        String opType = getOperatorType();
        if (OperatorMatcher.matches(opType, "2")) {
            return cmccHelper;
        } else if (OperatorMatcher.matches(opType, "3")) {
            return unicomHelper;
        } else if (OperatorMatcher.matches(opType, "1")) {
            return telecomHelper;
        }
        return null;
    }

    /**
     * 退出移动授权
     */
    public void cancelLogin() {
        // Only the CmccAuthHelper is asked to quit; the other two helpers are not touched.
        if (cmccHelper != null) {
            cmccHelper.quitAuth();
        }
    }

    /**
     * Sends the two events for a failed pre-fetch; both the not-initialized and the
     * unknown-operator branches of preGetNumber use it.
     */
    private void reportPreGetFailure() {
        EventReporter.report(context, "", "10001");
        EventReporter.reportResultWithCode(context, "", "10002", "1", "");
    }

    /**
     * 外部接口，预取号，可设置监听预取号结果；预取号成功后启动预取号定时器
     */
    public void preGetNumber(final PreGetNumberListener listener) {
        if (!initialized) {
            if (listener != null) {
                listener.onPreGetNumberError("初始化失败");
            }
            reportPreGetFailure();
            return;
        }
        //定时器初始化
        if (preGetNumberScheduler == null) {
            // Created once, on the first initialized pre-fetch, with the static intervals read at
            // that moment; later changes to cmccTimeout and the others do not reach an existing
            // scheduler.
            preGetNumberScheduler = new PreGetNumberScheduler(cmccTimeout, unicomTimeout, telecomTimeout);
        }
        final IAvoidPwdInstance instance = getCurrentInstance();
        if (instance != null) {
            // Wraps the caller's listener so that a successful fetch also starts the scheduler for
            // this helper. start stops any earlier timer first, so repeated successes do not stack
            // timers. An error only forwards the message and leaves the scheduler as it was.
            PreGetNumberListener internalListener = new PreGetNumberListener() {
                @Override
                public void onPreGetNumberSuccess(String msg) {
                    if (listener != null) {
                        listener.onPreGetNumberSuccess(msg);
                    }
                    preGetNumberScheduler.start(instance);
                }

                @Override
                public void onPreGetNumberError(String msg) {
                    if (listener != null) {
                        listener.onPreGetNumberError(msg);
                    }
                }
            };
            // The wrapper is installed before preGetNumber(true) so that the result of this fetch
            // reaches it.
            instance.setPreGetNumberListener(internalListener);
            instance.preGetNumber(true);
        } else {
            if (listener != null) {
                listener.onPreGetNumberError("未知运营商类型");
            }
            reportPreGetFailure();
        }
    }

    /**
     * 停止预取号定时器
     */
    public void stopPreGetNumber() {
        if (preGetNumberScheduler != null) {
            preGetNumberScheduler.stop();
        }
    }

    /**
     * 外部接口，一键登录，同时设置登录结果监听；登录进行中时忽略重复调用
     */
    public void avoidPwdLogin(final Activity activity, final AvoidPwdLoginListener listener) {
        if (loginInProgress) {
            return;
        }
        // The flag is set and the observer added before the checks because each failure path goes
        // through onLoginTokenFailed, which clears the flag and removes the observer again.
        // java.util.Observable ignores a second addObserver of the same object.
        loginInProgress = true;
        loginListener = listener;
        NotifyMsgObservable.getInstance().addObserver(this);
        if (!initialized) {
            onLoginTokenFailed(getOperatorType(), "1002", "初始化失败");
            return;
        }
        IAvoidPwdInstance instance = getCurrentInstance();
        if (instance == null) {
            onLoginTokenFailed(getOperatorType(), "1002", "未知运营商类型");
            return;
        }
        // The result arrives later through internalListener, not from this call.
        instance.avoidPwdLogin(activity);
    }

    /**
     * 获取当前取号的运营商类型
     */
    private String getOperatorType() {
        // Below API 23 there are no runtime permissions, so the helper's own lookup is used
        // directly. From API 23 on it is used only when READ_PHONE_STATE has been granted;
        // otherwise the SIM operator name decides. A null cmccHelper, before init, yields "-1".
        if (Build.VERSION.SDK_INT < 23) {
            return cmccHelper == null ? "-1" : cmccHelper.getOperatorType();
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return getOperatorTypeFromSim();
        } else {
            return cmccHelper == null ? "-1" : cmccHelper.getOperatorType();
        }
    }

    /**
     * 无READ_PHONE_STATE权限时，根据运营商名称获取运营商类型
     */
    private String getOperatorTypeFromSim() {
        String operator = OperatorUtil.getOperatorName(context);
        // Maps the three exact operator-name strings to "2", "3" and "1". An empty or unmatched
        // name gives "-1".
        if (TextUtils.isEmpty(operator)) {
            return "-1";
        } else if ("中国移动".equals(operator)) {
            return "2";
        } else if ("中国联通".equals(operator)) {
            return "3";
        } else if ("中国电信".equals(operator)) {
            return "1";
        }
        return "-1";
    }

    /**
     * Unlike the failure path, success also stops the pre-fetch timer.
     */
    private void onLoginTokenSuccess(String operatorType, String accessCode, String number) {
        loginInProgress = false;
        NotifyMsgObservable.getInstance().deleteObserver(this);
        if (loginListener != null) {
            loginListener.onGetLoginTokenSuccess(operatorType, accessCode, number);
        }
        //成功后停止预取号定时器
        if (preGetNumberScheduler != null) {
            preGetNumberScheduler.stop();
        }
        EventReporter.reportResult(context, operatorType, "10006", "0");
    }

    private void onLoginTokenFailed(String operatorType, String msgCode, String msgInfo) {
        loginInProgress = false;
        NotifyMsgObservable.getInstance().deleteObserver(this);
        if (loginListener != null) {
            loginListener.onGetLoginTokenFaild(operatorType, msgCode, msgInfo);
        }
        // msgCode + "" turns a null code into the text "null" instead of passing null on.
        EventReporter.reportResultWithCode(context, operatorType, "10006", "1", msgCode + "");
    }

    private void notifyOtherWayLogin() {
        loginInProgress = false;
        NotifyMsgObservable.getInstance().deleteObserver(this);
        if (loginListener != null) {
            loginListener.onOtherWayLogin();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only NotifyMsgModel messages are handled, and of those only code 1, which ends the login
        // through the other-way path; other codes are ignored.
        if (arg != null && arg instanceof NotifyMsgModel) {
            int identifi = ((NotifyMsgModel) arg).getCode();
            switch (identifi) {
                case 1:
                    notifyOtherWayLogin();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 供外部判断是否预取号成功
     */
    public boolean isPreGetNumberSuccess() {
        // Resolves the operator afresh on each call, so the answer follows the current SIM and
        // permission state, not the helper used when the pre-fetch ran.
        IAvoidPwdInstance instance = getCurrentInstance();
        return instance != null && instance.isPreGetNumberSuccess();
    }

    /**
     * 定义结果监听器
     */
    private AvoidPwdLoginListener internalListener = new AvoidPwdLoginListener() {
        @Override
        public void onGetLoginTokenSuccess(String operatorType, String token, String number) {
            onLoginTokenSuccess(operatorType, token, number);
        }

        @Override
        public void onGetLoginTokenFaild(String operatorType, String msgCode, String msginfo) {
            onLoginTokenFailed(operatorType, msgCode, msginfo);
        }

        @Override
        public void onOtherWayLogin() {
            notifyOtherWayLogin();
        }
    };

    /**
     * 查询当前登录状态
     */
    public void queryLoginStatus(AvoidPwdLoginStatusCallBack callBack) {
        if (callBack != null) {
            // Reports the init flag, the current helper's pre-fetch state and the operator code in
            // one callback; a null callBack does nothing.
            callBack.callBack(initialized, isPreGetNumberSuccess(), getOperatorType());
        }
    }
}
