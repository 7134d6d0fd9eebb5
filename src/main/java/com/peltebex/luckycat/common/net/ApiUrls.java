package com.peltebex.luckycat.common.net;

import android.content.Context;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.global.ApplicationHolder;

/**
 * Every server address the app calls, under one base: the app's setting R.string.server_url (a JVM
 * property luckycat.server_url, given by a test or the start run, wins). Read once, when this class
 * loads.
 */
public class ApiUrls {
    public static final String BASE = base();

    public static final String getTimeUrl = BASE + "config/time";
    public static final String serverTimeUrl = BASE + "serverts/getserverts";
    public static final String getPosUrl = BASE + "config/position";
    public static final String dotUrl = BASE + "stat/dot";
    public static final String appUpdateUrl = BASE + "app/update";
    public static final String gameUrl = BASE + "game/";
    public static final String appfeBaseUrl = BASE + "appfe/";

    public static final String deviceLoginUrl = BASE + "user/deviceLogin";
    public static final String oneClickLoginUrl = BASE + "user/oneClickLogin";
    public static final String otherLoginUrl = BASE + "user/otherLogin";
    public static final String mobileLoginUrl = BASE + "user/mobileLogin";
    public static final String verificationCodeUrl = BASE + "user/sendCode";
    public static final String isExistUrl = BASE + "user/isExist";
    public static final String delDeviceUrl = BASE + "user/delDevice";
    public static final String bindOtherUrl = BASE + "user/bindOther";
    public static final String untiedOtherUrl = BASE + "user/untiedOther";
    public static final String bindingMobileUrl = BASE + "user/bindMobile";
    public static final String getUserInfoUrl = BASE + "user/info";
    public static final String exitUrl = BASE + "user/exit";
    public static final String logoutAccountUrl = BASE + "user/logoutAccount";
    public static final String selectBounsUrl = BASE + "user/bonus";
    public static final String authInfoUrl = BASE + "pay/authInfo";
    public static final String bindPayAccountUrl = BASE + "pay/bind";
    public static final String queryPayInfosUrl = BASE + "pay/list";
    public static final String getMissionListUrl = BASE + "mission/list";
    public static final String confirmMissionUrl = BASE + "mission/confirm";
    public static final String getMissionRewardsUrl = BASE + "mission/rewards";

    public static final String DEVICE_LOGIN = deviceLoginUrl;
    public static final String OPERATOR_LOGIN = oneClickLoginUrl;
    public static final String THIRD_PARTY_LOGIN = otherLoginUrl;
    public static final String SMS_LOGIN = mobileLoginUrl;
    public static final String SEND_SMS_CODE = verificationCodeUrl;
    public static final String CHECK_ACCOUNT = isExistUrl;
    public static final String SUBMIT_USER_TYPE = delDeviceUrl;

    private static String base() {
        Context context = ApplicationHolder.getApplication();
        String setting = context == null ? "" : context.getString(R.string.server_url);
        return System.getProperty("luckycat.server_url", setting);
    }
}
