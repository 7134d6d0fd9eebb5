/*
 * String constants naming two native ad platforms, compared as plain text.
 */
package com.peltebex.luckycat.common.bean.source;

public interface TNativeAdsPlatform {
    String BYTE_DANCE = "BYTE_DANCE";
    String ZH = "ZH";
}
