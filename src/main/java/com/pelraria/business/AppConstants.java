package com.pelraria.business;

/**
 * Server and H5 page addresses. All stand on one base, the setting "pig.server" (a system
 * property; default http://127.0.0.1:18080, the stand-in server).
 */
public class AppConstants {
    private static final String DEFAULT_SERVER = "http://127.0.0.1:18080";
    private static final String PAGE = System.getProperty("pig.server", DEFAULT_SERVER) + "/pig/page/";

    /** The address of a server API path, on the setting as it is at the call. */
    public static String api(String path) {
        return System.getProperty("pig.server", DEFAULT_SERVER) + "/pig/" + path;
    }

    public static final String H5_URL = PAGE + "game";
    public static final String SERVICE_AGREEMENT_URL = PAGE + "agreement";
    public static final String PRIVACY_POLICY_URL = PAGE + "privacy";
    public static final String ABOUT_URL = PAGE + "about";
    public static final String ABOUT_US_URL = ABOUT_URL;
    public static final String COMMON_PROBLEM_URL = PAGE + "problem";
    public static final String COMPLAINT_URL = COMMON_PROBLEM_URL;
    public static final String CUSTOMER_SERVICE_URL = PAGE + "service";
    public static final String URL_CUSTOMER_SERVICE = CUSTOMER_SERVICE_URL;
    public static final String SERVER_URL = CUSTOMER_SERVICE_URL;
    public static final String ACCOUNT_LOGOUT_URL = PAGE + "logout";
    public static final String LOGOUT_URL = ACCOUNT_LOGOUT_URL;
    public static final String EXCHANGE_RESULT_URL = PAGE + "exchange_result";
    public static final String INVITE_CODE_URL = PAGE + "invite_code";
    public static final String URL_INPUT_INVITE_CODE = INVITE_CODE_URL;
    public static final String LOGISTICS_URL = PAGE + "logistics";
    public static final String MALL_URL = PAGE + "mall";
    public static final String PIG_HELP_URL = PAGE + "help";
    public static final String PROFIT_CAT_RULE_URL = PAGE + "profit_cat_rule";
    public static final String URL_STRATEGY = PAGE + "strategy";
    public static final String URL_WALLET_DETAIL = PAGE + "wallet?m=%s";
    public static final String URL_WITHDRAW = PAGE + "withdraw";
}
