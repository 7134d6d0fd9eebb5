package com.melrivik.core.common.util;

import com.gx.easttv.core_framework.utils.BaseConstants;

public class PrefKeys extends BaseConstants {
    /**
     * KEY_APP_QID resolves to "com_cyralin_toutiao_sdk_app_qid"; the other keys carry no prefix.
     */
    public static final String KEY_PREFIX = "com_cyralin_toutiao_";

    /**
     * key of pref: QId
     */
    public static final String KEY_APP_QID = KEY_PREFIX + "sdk_app_qid";

    /**
     * 区域
     */
    public static final String KEY_MAP_PROVINCE = "POSTION_MAP_PROVINCE";
    public static final String KEY_MAP_CITY = "POSTION_MAP_CITY";


    /**
     * 音量大小
     */
    public static final String KEY_VOICE_PERCENT = "VOICE_PERCENT";
}
