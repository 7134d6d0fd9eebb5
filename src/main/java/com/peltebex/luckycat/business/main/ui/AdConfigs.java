/*
 * Builds ad request descriptors through the RequestInfo and SceneInfo builders, with one static
 * factory per ad type, and each call returns newly built objects. Each request lists two scenes in
 * a fixed order: the first has an empty platform tag and the second has a named platform tag, and
 * both go to setSceneInfos together. The requests differ only in their type string, in whether a
 * total count of 1 is set, and in whether each scene asks for one ad.
 */
package com.peltebex.luckycat.business.main.ui;

import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;

public class AdConfigs {

    /**
     * Reward-video request. It sets neither a total count nor a per-scene ad count, so both stay
     * at the builders' defaults.
     */
    public static RequestInfo createRewardAdConfig() {
        SceneInfo sceneInfo1 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("")
                .setPosId("")
                .build();
        SceneInfo sceneInfo2 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("BYTE_DANCE")
                .setPosId("")
                .build();
        return new RequestInfo.RequestInfoBuilder()
                .setType("VIDEO_REWARD")
                .setSceneInfos(sceneInfo1, sceneInfo2)
                .build();
    }

    /**
     * Feed request capped at one ad overall and one ad per scene. It has the same shape as the
     * request createFeedAdConfig builds when given an empty position id.
     */
    public static RequestInfo createFeedAdConfigWithLimit() {
        SceneInfo sceneInfo1 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("")
                .setPosId("")
                .setAdCount(1)
                .build();
        SceneInfo sceneInfo2 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("BYTE_DANCE")
                .setPosId("")
                .setAdCount(1)
                .build();
        return new RequestInfo.RequestInfoBuilder()
                .setType("FEED")
                .setTotalCount(1)
                .setSceneInfos(sceneInfo1, sceneInfo2)
                .build();
    }

    /**
     * Splash request with a total count of 1 but, unlike the feed requests, no per-scene ad count.
     */
    public static RequestInfo createSplashAdConfig() {
        SceneInfo sceneInfo1 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("")
                .setPosId("")
                .build();
        SceneInfo sceneInfo2 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("BYTE_DANCE")
                .setPosId("")
                .build();
        return new RequestInfo.RequestInfoBuilder()
                .setType("SPLASH")
                .setTotalCount(1)
                .setSceneInfos(sceneInfo1, sceneInfo2)
                .build();
    }

    /**
     * Shared feed builder. posId is applied only to the second scene; the first scene keeps an
     * empty position id.
     */
    private static RequestInfo createFeedAdConfig(String posId) {
        SceneInfo sceneInfo1 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("")
                .setPosId("")
                .setAdCount(1)
                .build();
        SceneInfo sceneInfo2 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("BYTE_DANCE")
                .setPosId(posId)
                .setAdCount(1)
                .build();
        return new RequestInfo.RequestInfoBuilder()
                .setType("FEED")
                .setTotalCount(1)
                .setSceneInfos(sceneInfo1, sceneInfo2)
                .build();
    }

    /**
     * Builds the same reward-video request as createRewardAdConfig.
     */
    public static RequestInfo createDefaultRewardAdConfig() {
        SceneInfo sceneInfo1 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("")
                .setPosId("")
                .build();
        SceneInfo sceneInfo2 = new SceneInfo.SceneInfoBuilder()
                .setPlatform("BYTE_DANCE")
                .setPosId("")
                .build();
        return new RequestInfo.RequestInfoBuilder()
                .setType("VIDEO_REWARD")
                .setSceneInfos(sceneInfo1, sceneInfo2)
                .build();
    }

    /**
     * The default, fallback and backup feed variants all pass the same argument, so all three
     * return requests of the same shape.
     */
    public static RequestInfo createFeedAdConfigDefault() {
        return createFeedAdConfig("");
    }

    public static RequestInfo createFeedAdConfigFallback() {
        return createFeedAdConfig("");
    }

    public static RequestInfo createFeedAdConfigBackup() {
        return createFeedAdConfig("");
    }
}
