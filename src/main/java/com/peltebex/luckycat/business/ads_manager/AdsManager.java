package com.peltebex.luckycat.business.ads_manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.dispatch.ByteDanceDispatcher;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Game;
import com.xm.sdk.ads.open.api._native.IWSNativeAd;
import com.xm.sdk.ads.open.api.feed.WSFeedAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native ads pages ask for: loads them through the dispatcher, keeps them under a tag, mounts one into the host's
 * container and passes the page's click on to it.
 */
public class AdsManager {

    public interface AdsLoadCallback<T, M> {
        void onSuccess(T ads, M msg);

        void onLoadFailure();
    }

    /**
     * onSuccess: the mounted ad took the click; onFallback: it was mounted into the container first; onFailure: no
     * ad took it.
     */
    public interface AdsShowCallback<T, M> {
        void onSuccess(T ads, M msg);

        void onFallback(T ads, M msg);

        void onFailure();
    }

    private static AdsManager instance;

    private final Map<String, Game> ads = new HashMap<>();
    private final Map<String, ViewGroup> mounted = new HashMap<>();
    private String clicked;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public static AdsExtra extractAdsExtra(Game game) {
        return AppUtils.isNull(game) || AppUtils.isNull(game.getAds()) ? null : game.getAds().getAdsExtra();
    }

    /**
     * The ad's tag, made once from its platform and type.
     */
    public static String cacheKey(Game game) {
        AdsExtra extra = extractAdsExtra(game);
        if (AppUtils.isNull(extra)) {
            return null;
        }
        if (AppUtils.isEmpty(extra.getExtraAdsId())) {
            extra.setExtraAdsId(AdsExtra.generateExtraAdsId(extra.getAdsPlatform(), extra.getAdsType()));
        }
        return extra.getExtraAdsId();
    }

    public static String resolveImageMode(AdsExtra extra) {
        return AppUtils.isNull(extra) || AppUtils.isEmpty(extra.getAdsImageMode()) ? "" : extra.getAdsImageMode();
    }

    public static String resolveOpenType(AdsExtra extra) {
        return AppUtils.isNull(extra) || AppUtils.isEmpty(extra.getAdsOpenType()) ? "UN_KNOW" : extra.getAdsOpenType();
    }

    public void loadAds(AdsPosConfig config, final AdsLoadCallback<Game, String> callback) {
        if (AdsPosConfig.isTypeEmpty(config) || AdsPosConfig.isPosIdsEmpty(config)) {
            callback.onLoadFailure();
            return;
        }
        ByteDanceDispatcher.getInstance().query(config.toRequest(), null, new ResultCallback<Game>() {
            @Override
            public void onLoaded(List<Game> data) {
                Game game = AppUtils.isEmpty(data) ? null : data.get(0);
                String key = cacheKey(game);
                if (AppUtils.isNull(key)) {
                    onEmpty();
                    return;
                }
                ads.put(key, game);
                callback.onSuccess(game, key);
            }

            @Override
            public void onEmpty() {
                callback.onLoadFailure();
            }
        });
    }

    public boolean isUncached(String key) {
        return AppUtils.isEmpty(key) || !ads.containsKey(key);
    }

    /**
     * Shows the ad's picture and title in the container and lets its SDK watch the container for show and clicks.
     */
    public boolean renderAd(final String key, ViewGroup container) {
        Game game = ads.get(key);
        if (AppUtils.isNull(game) || AppUtils.isNull(container)) {
            return false;
        }
        Object entity = game.getAds().getAdsEntity();
        if (!(entity instanceof TTFeedAd) && !(entity instanceof WSFeedAd)) {
            return false;
        }
        AdsExtra extra = extractAdsExtra(game);
        container.removeAllViews();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_native_ads, container, true);
        ((TextView) view.findViewById(R.id.tv_ads_title)).setText(extra.getTitle());
        ArrayList<String> images = AdsExtra.getImageList(extra);
        if (!images.isEmpty()) {
            Glide.with(container.getContext()).load(images.get(0)).into((ImageView) view.findViewById(R.id.iv_ads_image));
        }
        List<View> clickViews = Collections.<View>singletonList(container);
        if (entity instanceof TTFeedAd) {
            ((TTFeedAd) entity).registerViewForInteraction(container, clickViews, new ArrayList<View>(), new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    clicked = key;
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    clicked = key;
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }
            });
        } else {
            ((WSFeedAd) entity).registerViewForInteraction(container, clickViews, new IWSNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view) {
                    clicked = key;
                }

                @Override
                public void onAdShow(View view) {
                }
            });
        }
        mounted.values().remove(container); // the ad that stood there before is no longer mounted
        mounted.put(key, container);
        return true;
    }

    public void clickAd(Activity activity, ViewGroup container, String key, AdsShowCallback<Game, String> callback) {
        Game game = ads.get(key);
        if (AppUtils.isNull(activity) || AppUtils.isNull(game) || AppUtils.isNull(container)) {
            callback.onFailure();
            return;
        }
        boolean fallback = mounted.get(key) != container;
        if (fallback && !renderAd(key, container)) {
            callback.onFailure();
            return;
        }
        clicked = null;
        container.performClick();
        if (!key.equals(clicked)) {
            callback.onFailure();
        } else if (fallback) {
            callback.onFallback(game, key);
        } else {
            callback.onSuccess(game, key);
        }
    }
}
