/*
 * Holds four String constants, "1" through "4", and nothing else.
 */
package com.peltebex.luckycat.business.banner_push.bean;

public interface BannerPushSourceValues {

    String VALUE_1 = "1";

    String VALUE_2 = "2";

    String VALUE_3 = "3";

    String VALUE_4 = "4";
}
