/*
 * Holds app-wide constants: time spans in milliseconds, page addresses built by joining ApiUrls
 * base addresses with page file names, and two lists of API addresses. The fields marked final
 * never change after class initialization, while the non-final ones can be reassigned by any code.
 * SdkHelper.requestAppId uses NULL_STRING as one of its two markers for an app qid that has not
 * been set yet.
 */
package com.peltebex.luckycat.global;

import android.graphics.Color;

import com.gx.easttv.core_framework.config.BaseConstants;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.net.ApiUrls;

/**
 * Constant value definition
 * <p>
 *     Constant values of application level
 * </p>
 */
public final class AppConstants extends BaseConstants {

    /*data const -----------------*/
    public static final int TWO_HOURS_MS = 2 * 3600 * 1000;
    public static final int FOUR_HOURS_MS = 4 * 3600 * 1000;

    public static final long DEBOUNCE_MS = 200;
    public static final long ONE_SECOND_MS = 1000;
    /**
     * A "javascript:" address; loading it into a WebView runs the page's reloadData() function
     * instead of navigating.
     */
    public static final String RELOAD_DATA_SCRIPT = "javascript:reloadData()";

    public static final String ICON_URL_ONE = "https://static.example/images/c5756998-45af-3ad4-99ca-54d7af984f29.png";
    public static final String ICON_URL_TWO = "https://static.example/images/bba6e38c-3d1d-37b8-ad90-c9947b4afd8b.png";

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_NONE = 0;

    /*default const -----------------*/
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_RELEASE_TEST = false;
    public static final String SEPARATOR = "__";
    public static final String NULL_STRING = "null";
    /**
     * The product is worked out as an int, 3,600,000, and only then widened to long.
     */
    public static final long ONE_HOUR_MS = 60 * 60 * 1000;
    /**
     * 24*60*60*1000 is 86,400,000, which still fits in an int.
     */
    public static final int ONE_DAY_MS = 24*60*60*1000;
    public static final int HALF_DAY_MS = 12*60*60*1000;

    /*path define -----------------*/
    public static final Integer ERROR_COLOR_PRIMARY = Color.parseColor("#ffff384f");
    public static final Integer ERROR_COLOR_SECONDARY = Color.parseColor("#ffff2845");
    public static String ERROR_PAGE_URL = "file:///android_asset/error.html";
    /**
     * These page addresses are worked out once, when this class is initialized, so a later change
     * to an ApiUrls field is not picked up here.
     */
    public static final String HOME_PAGE_URL = ApiUrls.gameUrl + "index.html";
    public static final String INDEX_PAGE_URL = ApiUrls.appfeBaseUrl + "index.html";
    public static final String SERVICE_PAGE_URL = ApiUrls.appfeBaseUrl + "service.html";
    public static final String POLICY_PAGE_URL = ApiUrls.appfeBaseUrl + "policy.html";
    public static final String WALLET_PAGE_URL = ApiUrls.appfeBaseUrl + "wallet.html";
    public static final String WITHDRAW_PAGE_URL = ApiUrls.appfeBaseUrl + "withdraw.html";
    public static final String QUESTION_PAGE_URL = ApiUrls.appfeBaseUrl + "question.html";
    public static final String STRATEGY_PAGE_URL = ApiUrls.appfeBaseUrl + "strategy.html";

    /**
     * Copied from AppUtils at class initialization and not final, so reassigning one here does not
     * change AppUtils.
     */
    public static String HTTP_PREFIX = AppUtils.HTTP_PREFIX;
    public static String HTTPS_PREFIX = AppUtils.HTTPS_PREFIX;
    public static String FILE_PREFIX = AppUtils.FILE_PREFIX;

    // api-url
    public static String[] COMMON_PARAM_URLS = new String[]{};

    /**
     * Contains all 20 user and mission addresses; CORE_API_URLS holds the first seven user entries
     * of this list plus the same three mission entries.
     */
    public static String[] ALL_API_URLS = new String[]{
        // user
        ApiUrls.deviceLoginUrl,
        ApiUrls.oneClickLoginUrl,
        ApiUrls.otherLoginUrl,
        ApiUrls.mobileLoginUrl,
        ApiUrls.verificationCodeUrl,
        ApiUrls.isExistUrl,
        ApiUrls.delDeviceUrl,
        ApiUrls.bindOtherUrl,
        ApiUrls.untiedOtherUrl,
        ApiUrls.bindingMobileUrl,
        ApiUrls.getUserInfoUrl,
        ApiUrls.exitUrl,
        ApiUrls.logoutAccountUrl,
        ApiUrls.selectBounsUrl,
        ApiUrls.authInfoUrl,
        ApiUrls.bindPayAccountUrl,
        ApiUrls.queryPayInfosUrl,

        // mission
        ApiUrls.getMissionListUrl,
        ApiUrls.confirmMissionUrl,
        ApiUrls.getMissionRewardsUrl,
    };

    public static String[] EMPTY_URL_LIST_B = new String[]{};

    /**
     * Leaves out the binding, user info, exit, logout, bonus, auth and payment addresses that
     * ALL_API_URLS has.
     */
    public static String[] CORE_API_URLS = new String[]{
        // user
        ApiUrls.deviceLoginUrl,
        ApiUrls.oneClickLoginUrl,
        ApiUrls.otherLoginUrl,
        ApiUrls.mobileLoginUrl,
        ApiUrls.verificationCodeUrl,
        ApiUrls.isExistUrl,
        ApiUrls.delDeviceUrl,

        // mission
        ApiUrls.getMissionListUrl,
        ApiUrls.confirmMissionUrl,
        ApiUrls.getMissionRewardsUrl,
    };
}
