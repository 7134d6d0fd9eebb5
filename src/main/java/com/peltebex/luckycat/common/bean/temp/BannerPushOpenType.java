/*
 * String keys that name where a banner or push jump should open: web pages, product detail
 * screens, search, messages, orders, shopping carts, share creation, topics, third-party SDK pages
 * and a WX program. Each constant's value is the same text as its name, so a key received as a
 * string can be compared directly with these constants. ORDER_CONFIRM_RECEIVE is kept only as a
 * deprecated key.
 */
package com.peltebex.luckycat.common.bean.temp;

public interface BannerPushOpenType {
    String WEB = "WEB";
    String YOU_LIKE = "YOU_LIKE";
    String SHOP_CART_WRAPPER = "SHOP_CART_WRAPPER";
    String SEARCH = "SEARCH";
    String PDD_COMMODITY_INFO = "PDD_COMMODITY_INFO";
    String MSG_SYSTEM = "MSG_SYSTEM";
    String MSG_PRICE_REDUCTION = "MSG_PRICE_REDUCTION";
    String JD_COMMODITY_INFO = "JD_COMMODITY_INFO";
    String COMMODITY_INFO = "COMMODITY_INFO";
    String CREATE_SHARE = "CREATE_SHARE";
    String FREE_SCHEME = "FREE_SCHEME";
    String WEB_OUTER = "WEB_OUTER";
    String WEB_NET_EASE_INFO = "WEB_NET_EASE_INFO";
    String WEB_NET_EASE_LIST = "WEB_NET_EASE_LIST";
    String WEB_ALI_CART = "WEB_ALI_CART";
    String ORDER = "ORDER";
    String SELF_COMMODITY_INFO = "SELF_COMMODITY_INFO";
    String SELF_ORDER_LIST = "SELF_ORDER_LIST";
    String ACTIVITY_TOPIC = "ACTIVITY_TOPIC";
    String WEB_OTHER_SDK_INDIRECT = "WEB_OTHER_SDK_INDIRECT";
    String OTHER_SDK_DIRECT_ALI = "OTHER_SDK_DIRECT_ALI";
    String OTHER_SDK_DIRECT_PDD = "OTHER_SDK_DIRECT_PDD";
    String OTHER_SDK_DIRECT_JD = "OTHER_SDK_DIRECT_JD";
    String VIDEO_COMMODITY_INFO = "VIDEO_COMMODITY_INFO";
    String WX_PROGRAM = "WX_PROGRAM";


    //废弃
    @Deprecated
    String ORDER_CONFIRM_RECEIVE = "ORDER_CONFIRM_RECEIVE";
}
