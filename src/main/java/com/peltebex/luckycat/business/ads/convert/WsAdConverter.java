/*
 * Wraps WS SDK splash, feed and reward-video ads into Game beans through createAds, which stamps
 * type, platform, a 900000 ms cache time and an elapsedRealtime create time. Expiry here does not
 * use those stamps: isAdExpired validates the Ads and AdsExtra, then defers to the SDK entity's
 * own isExpired. The interaction and image-mode codes map to different strings than in
 * ByteDanceAdConverter, so the two sets of switches cannot be swapped.
 */
package com.peltebex.luckycat.business.ads.convert;

import static com.melrivik.core.common.util.AppUtils.isEmpty;
import static com.melrivik.core.common.util.AppUtils.isNull;

import android.os.SystemClock;

import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.common.bean.Ads;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.common.bean.Pic;
import com.xm.sdk.ads.open.api._native.WSImage;
import com.xm.sdk.ads.open.api.feed.WSFeedAd;
import com.xm.sdk.ads.open.api.splash.WSSplashAd;
import com.xm.sdk.ads.open.api.video.reward.WSRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class WsAdConverter {

    /**
     * A missing game, strategy, Ads, AdsExtra or entity counts as expired, and so does a failed
     * platform check against "ZH" or a failed type check.
     */
    public static boolean isAdExpired(Game game, AdStrategy<Game> strategy) {
        if (isNull(game) || isNull(strategy)) {
            return true;
        }
        Ads ads = game.getAds();
        if (isNull(ads)) {
            return true;
        }
        AdsExtra adsExtra = ads.getAdsExtra();
        if (isNull(adsExtra)) {
            return true;
        }
        if (AdsExtra.isAdsPlatformIllegal(adsExtra, "ZH") || AdsExtra.isAdsTypeIllegal(adsExtra)) {
            return true;
        }
        Object adsEntity = ads.getAdsEntity();
        if (isNull(adsEntity)) {
            return true;
        }
        // Each of the three known entity classes reports its own expiry. An entity of any other
        // class reaches the final return and is treated as not expired.
        if (adsEntity instanceof WSSplashAd) {
            return ((WSSplashAd) adsEntity).isExpired();
        }
        if (adsEntity instanceof WSFeedAd) {
            return ((WSFeedAd) adsEntity).isExpired();
        }
        if (adsEntity instanceof WSRewardVideoAd) {
            return ((WSRewardVideoAd) adsEntity).isExpired();
        }
        return false;
    }

    public static Game fromSplashAd(WSSplashAd splashAd, AdStrategy<Game> strategy) {
        if (isNull(splashAd) || isNull(strategy)) {
            return null;
        }
        Game result = null;
        Ads ads = createAds(splashAd, strategy);
        if (!isNull(ads)) {
            result = new Game();
            result.setAds(ads);
        }
        return result;
    }

    /**
     * Only the feed path copies title, description, source, images, image mode and interaction
     * type; the other two methods return bare Games.
     */
    public static Game fromFeedAd(WSFeedAd ad, AdStrategy<Game> strategy) {
        if (isNull(ad) || isNull(strategy)) {
            return null;
        }
        Game result = null;
        Ads ads = createAds(ad, strategy);
        if (!isNull(ads)) {
            result = new Game();
            String title = ad.getTitle();
            String desc = ad.getDescription();
            String source = ad.getSource();
            AdsExtra adsExtra = ads.getAdsExtra();
            adsExtra.setTitle(title);
            adsExtra.setDesc(desc);
            adsExtra.setAdsSource(source);
            setImageList(adsExtra, ad.getImageList());
            setImageMode(adsExtra, ad.getImageMode());
            setOpenType(adsExtra, ad.getInteractionType());
            result.setAds(ads);
        }
        return result;
    }


    public static Game fromRewardVideoAd(WSRewardVideoAd ad, AdStrategy<Game> strategy) {
        if (isNull(ad) || isNull(strategy)) {
            return null;
        }
        Game result = null;
        Ads ads = createAds(ad, strategy);
        if (!isNull(ads)) {
            result = new Game();
            result.setAds(ads);
        }
        return result;
    }

    /**
     * The cache and create-time stamps are written the same way as in ByteDanceAdConverter,
     * although isAdExpired in this class never reads them.
     */
    private static Ads createAds(Object entity, AdStrategy<Game> strategy) {
        Ads ads = null;
        if (!isNull(strategy) && !isNull(entity)) {
            ads = new Ads();
            AdsExtra adsExtra = new AdsExtra();
            adsExtra.setAdsType(strategy.getAdType());
            adsExtra.setAdsPlatform(strategy.getPlatform());
            ads.setAdsExtra(adsExtra);
            ads.setAdsEntity(entity);
            ads.setCacheTime("900000");
            ads.setCreateTime(SystemClock.elapsedRealtime() + "");
        }
        return ads;
    }

    /**
     * Here code 2 means WEB_INNER, whereas ByteDanceAdConverter maps 2 to WEB_OUTER. Code 4
     * becomes WAKE_UP, and anything outside 2 to 4 becomes UN_KNOW.
     */
    private static void setOpenType(AdsExtra adsExtra, int interactionType) {
        if (isNull(adsExtra)) {
            return;
        }
        switch (interactionType) {
            case 2:
                adsExtra.setAdsOpenType("WEB_INNER");
                break;
            case 3:
                adsExtra.setAdsOpenType("DOWNLOAD");
                break;
            case 4:
                adsExtra.setAdsOpenType("WAKE_UP");
                break;
            default:
                adsExtra.setAdsOpenType("UN_KNOW");
                break;
        }
    }

    /**
     * Codes 3, 4 and 5 map to PIC_BIG, PIC_SMALL and PIC_GROUP in that order. With no default
     * branch, any other code leaves the mode unchanged.
     */
    private static void setImageMode(AdsExtra adsExtra, int imageMode) {
        if (isNull(adsExtra)) {
            return;
        }
        switch (imageMode) {
            case 3:
                adsExtra.setAdsImageMode("PIC_BIG");
                break;
            case 4:
                adsExtra.setAdsImageMode("PIC_SMALL");
                break;
            case 5:
                adsExtra.setAdsImageMode("PIC_GROUP");
                break;
        }
    }

    /**
     * Null or empty input keeps the current list. Otherwise entries that are null or lack a URL
     * are dropped, and the result, possibly empty, replaces the list.
     */
    private static void setImageList(AdsExtra adsExtra, List<WSImage> imageList) {
        if (isNull(adsExtra) || isEmpty(imageList)) {
            return;
        }
        ArrayList<Pic> finalCropUrlList = new ArrayList<>();
        for (WSImage wsImage : imageList) {
            if (isNull(wsImage) || isEmpty(wsImage.getImageUrl())) {
                continue;
            }
            Pic pic = new Pic();
            pic.setPicUrl(wsImage.getImageUrl());
            pic.setWidth(wsImage.getWidth());
            pic.setHeight(wsImage.getHeight());
            finalCropUrlList.add(pic);
        }
        adsExtra.setImageList(finalCropUrlList);
    }

}
