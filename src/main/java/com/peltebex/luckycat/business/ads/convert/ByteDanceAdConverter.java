/*
 * Wraps splash, feed and reward-video ads from the TT SDK into Game beans, and decides when a
 * wrapped ad is too old to reuse. Each from* method calls createAds. createAds builds an Ads that
 * holds the raw SDK entity plus an AdsExtra stamped with the strategy's type and platform, a
 * 900000 ms cache time and the current elapsedRealtime as create time. fromFeedAd also copies
 * text, images, image mode and interaction type into that AdsExtra. isCacheExpired later reads the
 * two stamps back to work out the ad's age.
 */
package com.peltebex.luckycat.business.ads.convert;

import static com.melrivik.core.common.util.AppUtils.isEmpty;
import static com.melrivik.core.common.util.AppUtils.isNull;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.common.bean.Ads;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.common.bean.Pic;

import java.util.ArrayList;
import java.util.List;

public class ByteDanceAdConverter {

    /**
     * Returns true (expired) when the game, strategy, Ads or AdsExtra is missing, or when the
     * platform check against "BYTE_DANCE" or the type check reports illegal. Only an ad that
     * passes every check is aged.
     */
    public static boolean isCacheExpired(Game game, AdStrategy<Game> strategy) {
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
        if (!AdsExtra.isAdsPlatformIllegal(adsExtra, "BYTE_DANCE") && !AdsExtra.isAdsTypeIllegal(adsExtra)) {
            // A cache time that is zero, negative, or parsed as such falls back to 15 minutes, the
            // same 900000 ms that createAds writes.
            long cacheTime = NumberUtils.parseLong(ads.getCacheTime());
            if (cacheTime <= 0) {
                // fall back to 15 minutes
                cacheTime = 15 * 60 * 1000;
            }
            long createTime = NumberUtils.parseLong(ads.getCreateTime());
            // Example: created at 1000000 with a cacheTime of 900000. At 1900000 the difference is
            // exactly 900000, which is not greater, so the ad is still fresh; at 1900001 it is
            // expired. Both values come from elapsedRealtime, so they share one clock.
            return SystemClock.elapsedRealtime() - createTime > cacheTime;
        }
        return true;
    }

    public static Game fromSplashAd(TTSplashAd splashAd, AdStrategy<Game> strategy) {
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
     * Only the feed path fills display fields; the splash and reward-video Games carry just the
     * entity and the stamps.
     */
    public static Game fromFeedAd(TTFeedAd ad, AdStrategy<Game> strategy) {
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

    public static Game fromRewardVideoAd(TTRewardVideoAd ad, AdStrategy<Game> strategy) {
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
     * entity is untyped so that one builder serves every ad kind. createTime is the decimal string
     * of elapsedRealtime milliseconds, which isCacheExpired parses back.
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
     * The switch always sets a value: codes 2 to 5 get named open types, and any other code,
     * including 0 or a negative, becomes UN_KNOW.
     */
    private static void setOpenType(AdsExtra adsExtra, int interactionType) {
        if (isNull(adsExtra)) {
            return;
        }
        switch (interactionType) {
            case 2:
                adsExtra.setAdsOpenType("WEB_OUTER");
                break;
            case 3:
                adsExtra.setAdsOpenType("WEB_INNER");
                break;
            case 4:
                adsExtra.setAdsOpenType("DOWNLOAD");
                break;
            case 5:
                adsExtra.setAdsOpenType("CALL");
                break;
            default:
                adsExtra.setAdsOpenType("UN_KNOW");
                break;

        }
    }

    /**
     * There is no default branch, so a mode other than 2, 3 or 4 leaves the AdsExtra image mode as
     * it was.
     */
    private static void setImageMode(AdsExtra adsExtra, int imageMode) {
        if (isNull(adsExtra)) {
            return;
        }
        switch (imageMode) {
            case 2:
                adsExtra.setAdsImageMode("PIC_SMALL");
                break;
            case 3:
                adsExtra.setAdsImageMode("PIC_BIG");
                break;
            case 4:
                adsExtra.setAdsImageMode("PIC_GROUP");
                break;
        }
    }

    /**
     * A null or empty input leaves the existing list untouched. Otherwise the list is replaced,
     * and entries that are null or have no URL are skipped, so input made only of such entries
     * yields an empty list rather than none.
     */
    private static void setImageList(AdsExtra adsExtra, List<TTImage> imageList) {
        if (isNull(adsExtra) || isEmpty(imageList)) {
            return;
        }
        ArrayList<Pic> finalCropUrlList = new ArrayList<>();
        for (TTImage ttImage : imageList) {
            if (isNull(ttImage) || isEmpty(ttImage.getImageUrl())) {
                continue;
            }
            Pic pic = new Pic();
            pic.setPicUrl(ttImage.getImageUrl());
            pic.setWidth(ttImage.getWidth());
            pic.setHeight(ttImage.getHeight());
            finalCropUrlList.add(pic);
        }
        adsExtra.setImageList(finalCropUrlList);
    }
}
