/*
 * String constants naming three ad kinds: splash, rewarded video and feed.
 */
package com.peltebex.luckycat.common.bean.source;

public interface TNativeAdsType {
    String SPLASH = "SPLASH";
    String VIDEO_REWARD = "VIDEO_REWARD";
    String FEED = "FEED";
}
