/*
 * Builds the two preset requests, splash and feed; each asks for one ad in total and carries one
 * ZH scene and one BYTE_DANCE scene, in that order.
 */
package com.peltebex.luckycat.business.ads.request;

public class RequestFactory {

    /**
     * These scenes set no ad count, so adCount is 0 and findRemainingCount gives 1 - 0 = 1 ad to
     * take from the cache.
     */
    public static RequestInfo splashRequest() {
        SceneInfo zhSceneInfo = new SceneInfo.SceneInfoBuilder()
                .setPlatform("ZH")
                .setPosId(Constants.SPLASH_POS_ZH)
                .build();

        SceneInfo byteDanceScene = new SceneInfo.SceneInfoBuilder()
                .setPlatform("BYTE_DANCE").setPosId(Constants.SPLASH_POS_BYTE_DANCE)
                .build();

        return new RequestInfo.RequestInfoBuilder().setType("SPLASH")
                .setTotalCount(1)
                .setSceneInfos(zhSceneInfo, byteDanceScene)
                .build();
    }

    /**
     * Each scene sets a count of 1 against a total of 1, so findRemainingCount gives 0, which
     * becomes -1, and loadAvailable takes nothing from the cache.
     */
    public static RequestInfo feedRequest() {
        SceneInfo zhSceneInfo = new SceneInfo
                .SceneInfoBuilder().setPlatform("ZH")
                .setPosId(Constants.FEED_POS_ZH).setAdCount(1).build();

        SceneInfo byteDanceScene = new SceneInfo.SceneInfoBuilder()
                .setPlatform("BYTE_DANCE").setPosId(Constants.FEED_POS_BYTE_DANCE)
                .setAdCount(1).build();

        return new RequestInfo.RequestInfoBuilder()
                .setType("FEED")
                .setTotalCount(1)
                .setSceneInfos(zhSceneInfo, byteDanceScene)
                .build();
    }
}
