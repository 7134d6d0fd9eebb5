/*
 * Holds the app keys and ad position ids for each platform, which RequestFactory places into
 * SceneInfo objects, plus a boolean flag.
 */
package com.peltebex.luckycat.business.ads.request;

public interface Constants {

    boolean ENABLED = false;

    String KEY_ZH_RESERVED = "ZH_APP_ID_PLACEHOLDER";

    String KEY_BYTE_DANCE_RESERVED = "BYTE_DANCE_APP_ID_PLACEHOLDER";

    /**
     * ZH 平台的开屏广告位。
     */
    String SPLASH_POS_ZH = "ZH_SPLASH_POS_ID_PLACEHOLDER";
    /**
     * 字节跳动平台的开屏广告位。
     */
    String SPLASH_POS_BYTE_DANCE = "BYTE_DANCE_SPLASH_POS_ID_PLACEHOLDER";

    /**
     * ZH 平台的信息流广告位。
     */
    String FEED_POS_ZH = "ZH_FEED_POS_ID_PLACEHOLDER";

    /**
     * Feed position id for the BYTE_DANCE scene in RequestFactory.feedRequest.
     */
    String FEED_POS_BYTE_DANCE = "BYTE_DANCE_FEED_POS_ID_PLACEHOLDER";
}
