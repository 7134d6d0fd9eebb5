/*
 * Shared constants for the JavaScript bridge: JSON key names for a reply's type, status and data,
 * numeric result and error codes, screen-height keys, account and device field keys, and the
 * string values "0", "1" and "2". As interface fields they are implicitly public static final, and
 * they compile into the classes that use them.
 */
package com.peltebex.luckycat.common.jsapi;

public interface JsKeys {

    String KEY_TYPE = "type";
    String KEY_STATUS = "status";
    String KEY_DATA = "data";

    int CODE_ONE = 1;
    int CODE_TEN = 10;
    int CODE_ELEVEN = 11;
    int CODE_101 = 101;
    int CODE_201 = 201;
    int CODE_301 = 301;

    /**
     * Error codes are negative, and each name repeats the absolute value, e.g. ERROR_CODE_70101 is
     * -70101.
     */
    int ERROR_CODE_10000 = -10000;
    int ERROR_CODE_10001 = -10001;
    int ERROR_CODE_10002 = -10002;
    int ERROR_CODE_20000 = -20000;
    int ERROR_CODE_40000 = -40000;
    int ERROR_CODE_40001 = -40001;
    int ERROR_CODE_50000 = -50000;
    int ERROR_CODE_60000 = -60000;
    int ERROR_CODE_70000 = -70000;
    int ERROR_CODE_70101 = -70101;
    int ERROR_CODE_70102 = -70102;
    int ERROR_CODE_80001 = -80001;
    int ERROR_CODE_90001 = -90001;


    //status bar 高度
    String KEY_HEIGHT_STATUS_BAR            = "height_status_bar";
    //nav bar 高度
    String KEY_HEIGHT_NAV_BAR               = "height_nav_bar";
    //刘海屏高度
    String KEY_HEIGHT_NOTCH                 = "height_notch";
    //主tab 高度
    String KEY_HEIGHT_MAIN_TAB              = "height_main_tab";

    String KEY_ACCID = "accid";
    String KEY_MOBILE = "mobile";
    String KEY_NICK_NAME = "nick_name";
    String KEY_LOGIN_TOKEN = "login_token";
    String KEY_AVATAR_URL = "avatar_url";
    String KEY_LOGIN_TYPE = "login_type";

    /**
     * String forms for flag values; JSRequestConfig likewise treats only "1" as on.
     */
    String VALUE_ZERO = "0";
    String VALUE_ONE = "1";
    String VALUE_TWO = "2";
    String KEY_MUID = "muid";
    String KEY_SM_DEVICEID = "sm_deviceid";
    String KEY_BIND_ACCOUNT_TYPE_WX = "bind_account_type_wx";
    String KEY_BIND_ACCOUNT_TYPE_PHONE = "bind_account_type_phone";

    String KEY_BP = "bp";
    String KEY_SIGN = "sign";
    String KEY_FANS_DIRECT = "fans_direct";
    String KEY_FANS_INDIRECT = "fans_indirect";
    String KEY_RELATION_ID = "relation_id";
    String KEY_ACT_ID = "act_id";
    String KEY_SUB_ACT_ID = "sub_act_id";

    String KEY_MATERIAL_ID = "material_id";
}
