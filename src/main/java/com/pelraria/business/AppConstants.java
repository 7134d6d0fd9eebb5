package com.pelraria.business;

/**
 * Server and H5 page addresses. All stand on one base, the setting "pig.server" (a system
 * property; default http://127.0.0.1:18080, the stand-in server).
 */
public class AppConstants {
    public static final String BASE_URL = System.getProperty("pig.server", "http://127.0.0.1:18080");
    public static final String API_URL = BASE_URL + "/pig/";
    private static final String PAGE = BASE_URL + "/pig/page/";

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
