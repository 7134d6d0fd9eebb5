/*
 * Groups five int constants, 100 through 104, with no other members.
 */
package com.peltebex.luckycat.business.banner_push.bean;

public interface BannerPushOpenTypeCodes {
    int CODE_100 = 100;
    int CODE_101 = 101;
    int CODE_102 = 102;
    int CODE_103 = 103;
    int CODE_104 = 104;
}
