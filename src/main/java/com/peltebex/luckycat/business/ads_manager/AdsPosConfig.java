package com.peltebex.luckycat.business.ads_manager;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A page's ad request: {"ads_type":"SPLASH"|"FEED"|"VIDEO_REWARD","ads_pos_ids":{"ZH":"..","BYTE_DANCE":".."}}.
 */
public class AdsPosConfig {

    private String adsType;
    private final List<SceneInfo> sceneInfos = new ArrayList<>();

    public static AdsPosConfig parse(JSONObject json) {
        if (AppUtils.isNull(json)) {
            return null;
        }
        AdsPosConfig config = new AdsPosConfig();
        config.adsType = json.optString("ads_type");
        JSONObject posIds = json.optJSONObject("ads_pos_ids");
        if (!AppUtils.isNull(posIds)) {
            Iterator<String> platforms = posIds.keys();
            while (platforms.hasNext()) {
                String platform = platforms.next();
                String posId = posIds.optString(platform);
                if (!AppUtils.isEmpty(posId)) {
                    // a feed scene brings its own ad, as in RequestFactory
                    config.sceneInfos.add(new SceneInfo.SceneInfoBuilder().setPlatform(platform).setPosId(posId)
                            .setAdCount("FEED".equals(config.adsType) ? 1 : 0).build());
                }
            }
        }
        return config;
    }

    public static boolean isTypeEmpty(AdsPosConfig config) {
        return AppUtils.isNull(config) || AppUtils.isEmpty(config.adsType);
    }

    public static boolean isPosIdsEmpty(AdsPosConfig config) {
        return AppUtils.isNull(config) || config.sceneInfos.isEmpty();
    }

    public String getAdsType() {
        return adsType;
    }

    RequestInfo toRequest() {
        return new RequestInfo.RequestInfoBuilder().setType(adsType).setTotalCount(1)
                .setSceneInfos(sceneInfos.toArray(new SceneInfo[0])).build();
    }
}
