/*
 * Defines the SharedPreferences key names the app uses and wraps some of them in typed accessors
 * built on PrefKeys. The IMEI-consent, IMEI-dialog and online flags go through the global
 * application Context and default to false. The signed-in and visitor user JSON live in their own
 * gxcoreframework_user_prefs file, written synchronously with commit. clearUserData wipes that
 * file together with gxcoreframework_userCode, and H5 cache entries are stored per caller key
 * through the inherited string helpers.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrivik.core.common.util.CheckUtils;
import com.melrivik.core.common.util.PrefKeys;

/**
 * 应用程序共享参数
 */
public class LuckyCatPrefs extends PrefKeys {
    /************************  基本定义 ********************************/
    public static final String KEY_PREFIX              = "com_peltebex_luckycat_";
    /**
     * Every key but KEY_IS_SHOW_SELF_COMMODITY_SHARE starts with KEY_PREFIX, so stored names look
     * like com_peltebex_luckycat_json_user_wrapper.
     */
    public static final String KEY_JSON_USER_WRAPPER    = KEY_PREFIX + "json_user_wrapper";  // 普通用户 user
    public static final String KEY_JSON_VISITOR_USER_WRAPPER   = KEY_PREFIX + "json_visitor_user_wrapper";  // 游客用户 visitor user
    public static final String KEY_ONLINE                  = KEY_PREFIX + "online"; // 应用是否在线 true 在线，false 离线
    public static final String KEY_IMEI                   = KEY_PREFIX + "imei";
    public static final String KEY_BATCH_ID              = KEY_PREFIX + "batch_id";  // 区分批次
    public static final String KEY_CPU_NAME                = KEY_PREFIX + "cpu_name";
    public static final String KEY_POSITION_TYPE                = KEY_PREFIX + "position_type";  // 定位类型
    public static final String KEY_POSITION_PROVINCE           = KEY_PREFIX + "position_province";  // 省级
    public static final String KEY_POSITION_CITY               = KEY_PREFIX + "position_city";  // 市
    public static final String KEY_POSITION_COUNTRY            = KEY_PREFIX + "position_country";  // 国家
    public static final String KEY_POSITION_LAT                 = KEY_PREFIX + "position_lat";  // 纬度
    public static final String KEY_POSITION_LNG                 = KEY_PREFIX + "position_lng";
    public static final String KEY_TIME_LAST_GPS               = KEY_PREFIX + "time_last_gps";
    public static final String KEY_TIME_LAST_NET_POSITION_CACHE     = KEY_PREFIX + "time_last_net_position_cache";
    public static final String KEY_TIME_POSITION_CACHE             = KEY_PREFIX + "time_position_cache";
    public static final String KEY_APP_FIRST_OPEN               = KEY_PREFIX + "app_first_open";  // app 首次打开(安装)
    public static final String KEY_STATISTICS_APP_UPDATE_FORCE   = KEY_PREFIX + "statistics_app_update_force"; // 强制更新
    public static final String KEY_STATISTICS_APP_UP_VERSION_CODE = KEY_PREFIX + "statistics_app_up_version_code";
    public static final String KEY_STATISTICS_APP_UP_VERSION_NAME = KEY_PREFIX + "statistics_app_up_version_name";
    public static final String KEY_REQUEST_URL_TIME        = KEY_PREFIX + "request_url_time";
    public static final String KEY_REQUEST_SYSTEM_UP_TIME         = KEY_PREFIX + "request_system_up_time";  // 系统升级 接口上传时间
    public static final String KEY_LAST_UPLOAD_APPLIST_TIME  = KEY_PREFIX + "last_upload_applist_time";  // 上次上传应用列表时间
    public static final String KEY_ALBUM_COUNT               = KEY_PREFIX + "album_count";  // 手机内图片总数
    public static final String KEY_TIME_APP_INFO_LIST   = KEY_PREFIX + "time_app_info_list";  // 上传app信息缓存 时间
    public static final String KEY_APP_INFO_LIST              = KEY_PREFIX + "app_info_list";
    public static final String KEY_FIRST_INSTALL_TIME       = KEY_PREFIX + "first_install_time";  // 首次安装时间
    public static final String KEY_H5_CACHE_DATA                 = KEY_PREFIX + "h5_cache_data"; // H5 web 缓存数据

    public static final String KEY_SHARE_INSTALL_INVITED_CODE      = KEY_PREFIX + "share_install_invited_code";
    public static final String KEY_IS_CLOSE_ALL_ACTIVITY           = KEY_PREFIX + "is_close_all_activity";
    /**
     * Built without KEY_PREFIX, so it is stored under exactly is_show_self_commodity_share;
     * changing it would orphan values already saved.
     */
    public static final String KEY_IS_SHOW_SELF_COMMODITY_SHARE       = "is_show_self_commodity_share";  //是否显示自购商品分享
    public static final String KEY_UPDATE_ALI = KEY_PREFIX + "UPDATE_ALI";
    public static final String KEY_IS_SHOWN_IMEI_AUTH_DIALOG= KEY_PREFIX + "is_shown_imei_auth_dialog";  //是否  显示过 imei 权限 dialog
    public static final String KEY_IS_ACCEPT_IMEI_AUTH   = KEY_PREFIX + "is_accept_imei_auth";  //是否 同意 imei 权限
    public static  boolean isAcceptImeiAuth(){
        // Uses the Context from AppUtils.getAppContext rather than a caller's, and stays false
        // until a choice is saved.
        return getBoolean(AppUtils.getAppContext(), KEY_IS_ACCEPT_IMEI_AUTH, false);
    }
    public static  void setAcceptImeiAuth(boolean show){
         putBoolean(AppUtils.getAppContext(), KEY_IS_ACCEPT_IMEI_AUTH,show);
    }

    public static  boolean isShownImeiAuthDialog(){
        // Defaults to false, so on a fresh install the dialog counts as not yet shown.
        return getBoolean(AppUtils.getAppContext(), KEY_IS_SHOWN_IMEI_AUTH_DIALOG, false);
    }
    public static  void setShownImeiAuthDialog(boolean show){
         putBoolean(AppUtils.getAppContext(), KEY_IS_SHOWN_IMEI_AUTH_DIALOG,show);
    }
    //是否上线
    public static boolean isOnline() {
        // Stays false until setOnline(true) is stored, so a fresh install reports offline.
        return getBoolean(AppUtils.getAppContext(), KEY_ONLINE, false);
    }

    public static void setOnline(boolean isOnline) {
        putBoolean(AppUtils.getAppContext(), KEY_ONLINE, isOnline);
    }




    //保存 User 信息
    public static boolean saveUserWrapper(Context context, String json) {
        // A null context returns false without writing anything.
        if (CheckUtils.isNull(context)) {
            return false;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("gxcoreframework_user_prefs", Context.MODE_PRIVATE).edit();
        edit.putString(KEY_JSON_USER_WRAPPER, json);
        // commit writes synchronously, but its result is ignored, so the method returns true
        // whenever a context was given.
        edit.commit();
        return true;
    }
    //获取用户信息
    public static String getUserWrapper(Context context) {
        if (CheckUtils.isNull(context)) {
            return null;
        }
        // Returns null both for a null context and when no user JSON has been saved.
        return context.getSharedPreferences("gxcoreframework_user_prefs", Context.MODE_PRIVATE).getString(KEY_JSON_USER_WRAPPER, null);
    }

    //保存游客身份信息
    public static boolean saveVisitorUserWrapper(Context context, String userWrapper) {
        if (CheckUtils.isNull(context)) {
            return false;
        }
        // The visitor JSON is kept in the same file as the signed-in user JSON, so clearUserData
        // removes both.
        SharedPreferences.Editor edit = context.getSharedPreferences("gxcoreframework_user_prefs", Context.MODE_PRIVATE).edit();
        edit.putString(KEY_JSON_VISITOR_USER_WRAPPER, userWrapper);
        edit.commit();
        return true;
    }



    //获取游客身份信息
    public static String getVisitorUserWrapper(Context context) {
        if (CheckUtils.isNull(context)) {
            return null;
        }
        return context.getSharedPreferences("gxcoreframework_user_prefs", Context.MODE_PRIVATE).getString(KEY_JSON_VISITOR_USER_WRAPPER, null);
    }

    /**
     * 清除用户数据
     *
     * @param context
     */
    public static void clearUserData(Context context) {
        if (CheckUtils.isNull(context)) {
            return;
        }
        // Clearing the whole user file drops the user and visitor JSON together; the second call
        // empties the separate userCode file.
        clear(context, "gxcoreframework_user_prefs");
        clear(context, "gxcoreframework_userCode");
    }

    //保存H5缓存数据
    public static boolean saveH5CacheData(Context context, String key, String data) {
        if (CheckUtils.isNull(context)) return false;
        if (CheckUtils.isEmpty(key)) return false;
        // Passes KEY_H5_CACHE_DATA along with the caller's key to the inherited four-argument
        // putString; a null context or empty key returns false without storing.
        return putString(context, KEY_H5_CACHE_DATA, key, data);
    }

    //获取H5缓存数据
    public static String getH5CacheData(Context context, String key) {
        if (CheckUtils.isNull(context)) return "";
        if (CheckUtils.isEmpty(key)) return "";
        // A missing context, an empty key and an absent entry all give an empty string, so callers
        // cannot tell them apart.
        return getString(context, KEY_H5_CACHE_DATA, key, "");
    }
}
