/*
 * Loads one native ad for a screen slot, mounts it into a caller's ViewGroup and turns SDK events
 * into callback calls. loadNativeAd maps the slot name to a RequestInfo and queries
 * ByteDanceDispatcher. On the first returned Game it calls onAdLoaded, then showAd. showAd picks a
 * branch from the runtime class of the Game's ad entity (splash or feed, from either SDK),
 * attaches views or registers interaction, and forwards shows, clicks, skips and timeouts through
 * the notify helpers. Feed ads need a FeedAdCallback, which receives the ad's material first.
 */
package com.peltebex.luckycat.business.ads_manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.dispatch.ByteDanceDispatcher;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.request.RequestFactory;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.common.bean.Ads;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.common.bean.Type;
import com.xm.sdk.ads.open.api._native.IWSNativeAd;
import com.xm.sdk.ads.open.api.feed.WSFeedAd;
import com.xm.sdk.ads.open.api.splash.WSSplashAd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NativeAdsContainerManager {

  /**
   * Marker with source retention and no elements: it documents that sourceType should be
   * SPLASH_TYPE or USER_CENTER_TYPE, but nothing checks this.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ABusinessNativeAdsType {
  }

  public static final String SPLASH_TYPE = "SPLASH";
  public static final String USER_CENTER_TYPE = "USER_CENTER";

  private static volatile NativeAdsContainerManager instance;

  private NativeAdsContainerManager() {
  }

  /**
   * Being static synchronized, every call takes the class lock, and the inner block re-enters that
   * same lock.
   */
  public static synchronized NativeAdsContainerManager getInstance() {
    if (instance == null) {
      synchronized (NativeAdsContainerManager.class) {
        if (instance == null) {
          instance = new NativeAdsContainerManager();
        }
      }
    }
    return instance;
  }

  /**
   * 加载并展示请求到的原生广告
   * @param context 上下文对象
   * @param sourceType 来源类型
   * @param adsContainer 广告展示父ViewGroup
   */
  public synchronized void loadNativeAd(Context context, @ABusinessNativeAdsType String sourceType, ViewGroup adsContainer, AdsCallback<Game> callback) {
    // A null context or container reports onAdError and never reaches the dispatcher.
    if (AppUtils.isNull(context) || AppUtils.isNull(adsContainer)) {
      notifyError(callback);
      return;
    }
    // Null for an empty or unrecognized sourceType, and that null is passed to query unchanged.
    RequestInfo requestInfo = resolveAdSource(sourceType);
    ByteDanceDispatcher.getInstance().query(requestInfo, null, new ResultCallback<Game>() {
      @Override
      public void onLoaded(List<Game> data) {
        if (AppUtils.isEmpty(data)) {
          onEmpty();
        } else {
          // Only the first Game is used. A null first element is treated like an empty list, so
          // the callback gets onAdEmpty.
          Game game = data.get(0);
          if (AppUtils.isNull(game)) {
            onEmpty();
          } else {
            // onAdLoaded fires before showAd, so a caller can get onAdLoaded followed by
            // onAdError. For example, a feed ad sent to a plain AdsCallbackAdapter fails in
            // dispatchFeedDetail after onAdLoaded was delivered.
            notifyLoaded(game, callback);
            showAd(context, adsContainer, game, callback);
          }
        }
      }

      @Override
      public void onEmpty() {
        notifyNoAd(callback);
      }

    });
  }

  /**
   * An entity of none of the four SDK classes falls through every branch, and no callback fires at
   * all.
   */
  private synchronized <T extends Type> void showAd(Context context, ViewGroup adsContainer, T t, AdsCallback<T> callback) {
    if (AppUtils.isNull(context) || AppUtils.isNull(adsContainer) || AppUtils.isNull(t)) {
      notifyError(callback);
      return;
    }
    Object adsEntity = t.getAds().getAdsEntity();
    if (AppUtils.isNull(adsEntity)) {
      Logger.e("AdsEntity null");
      notifyError(callback);
    } else if (adsEntity instanceof TTSplashAd) {
      Logger.e("TTSplashAd");
      // Clearing first leaves the splash view as the container's only child.
      adsContainer.removeAllViews();
      TTSplashAd ttSplashAd = (TTSplashAd) adsEntity;
      adsContainer.addView(ttSplashAd.getSplashView());
      // 设置广告的交互监听
      ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
        @Override
        public void onAdSkip() {
          Logger.e("onAdSkip 开屏广告跳过");
          // Skip and timeout reach only callbacks that also implement SplashAdCallback; a plain
          // AdsCallback never hears of them.
          if (callback instanceof SplashAdCallback) {
            notifySplashSkipped(t, (SplashAdCallback<T>) callback);
          }
        }

        @Override
        public void onAdTimeOver() {
          Logger.e("onAdTimeOver 开屏广告倒计时结束");
          if (callback instanceof SplashAdCallback) {
            notifySplashTimeOver(t, (SplashAdCallback<T>) callback);
          }
        }

        @Override
        public void onAdClicked(View view, int i) {
          Logger.e("onAdClicked 开屏广告点击>>" + i);
          notifyClicked(t, callback);
        }

        @Override
        public void onAdShow(View view, int i) {
          Logger.e("onAdShow 开屏广告展示>>" + i);
          notifyShown(t, callback);
        }
      });
    } else if (adsEntity instanceof TTFeedAd) {
      // The callback's onFeedDetail runs before the container is cleared or registered. On failure
      // the container keeps its old children and the callback gets onAdError.
      if (!dispatchFeedDetail(t, callback)) {
        notifyError(callback);
        return;
      }
      Logger.e("TTFeedAd");
      TTFeedAd feedAd = (TTFeedAd) adsEntity;
      adsContainer.removeAllViews();
      List<View> clickViews = new ArrayList<>();
      List<View> creativeViews = new ArrayList<>();
      // 可以被点击的view, 也可以把convertView放进去意味item可被点击
      clickViews.add(adsContainer);
      // 触发创意广告的view（点击下载或拨打电话）
      feedAd.registerViewForInteraction(adsContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
          Logger.e("广告" + ad.getTitle() + "被点击");
          notifyClicked(t, callback);
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
          Logger.e("广告" + ad.getTitle() + "展示");
          notifyShown(t, callback);
        }

      });
    } else if (adsEntity instanceof WSSplashAd) {
      // Same flow as the bytedance splash branch, using the WS template view.
      adsContainer.removeAllViews();
      WSSplashAd wsSplashAd = (WSSplashAd) adsEntity;
      adsContainer.addView(wsSplashAd.getTemplateView());
      // 设置广告的交互监听
      wsSplashAd.setInteractionListener(new WSSplashAd.WSAdInteractionListener() {
        @Override
        public void onAdSkip() {
          Logger.e("onAdSkip 开屏广告跳过");
          if (callback instanceof SplashAdCallback) {
            notifySplashSkipped(t, (SplashAdCallback<T>) callback);
          }
        }

        @Override
        public void onAdTimeOver() {
          Logger.e("onAdTimeOver 开屏广告倒计时结束");
          if (callback instanceof SplashAdCallback) {
            notifySplashTimeOver(t, (SplashAdCallback<T>) callback);
          }
        }

        @Override
        public void onAdClicked(View view, int i) {
          Logger.e("onAdClicked 开屏广告点击>>" + i);
          notifyClicked(t, callback);
        }

        @Override
        public void onAdShow(View view, int i) {
          Logger.e("onAdShow 开屏广告展示>>" + i);
          notifyShown(t, callback);
        }
      });
    } else if (adsEntity instanceof WSFeedAd) {
      // Same order as the bytedance feed branch: material first, then clearing and registration.
      // The WS call takes no creative-view list.
      if (!dispatchFeedDetail(t, callback)) {
        notifyError(callback);
        return;
      }
      WSFeedAd feedAd = (WSFeedAd) adsEntity;
      adsContainer.removeAllViews();
      List<View> clickViews = new ArrayList<>();
      // 可以被点击的view, 也可以把convertView放进去意味item可被点击
      clickViews.add(adsContainer);
      feedAd.registerViewForInteraction(adsContainer, clickViews, new IWSNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view) {
          Logger.e("广告" + feedAd.getTitle() + "被点击");
          notifyClicked(t, callback);
        }

        @Override
        public void onAdShow(View view) {
          Logger.e("广告" + feedAd.getTitle() + "展示");
          notifyShown(t, callback);
        }

      });
    }
  }

  /**
   * Example: "USER_CENTER" gives RequestFactory.feedRequest(), "SPLASH" gives splashRequest(), and
   * any other text gives null. The isEmpty guard keeps a null string out of the switch, which
   * would otherwise throw.
   */
  private synchronized RequestInfo resolveAdSource(@ABusinessNativeAdsType String sourceType) {
    RequestInfo requestInfo = null;
    if (!AppUtils.isEmpty(sourceType)) {
      switch (sourceType) {
        case SPLASH_TYPE:
          requestInfo = RequestFactory.splashRequest();
          break;
        case USER_CENTER_TYPE:
          requestInfo = RequestFactory.feedRequest();
          break;
        default:
          break;
      }
    }
    return requestInfo;
  }

  /**
   * Like the helpers below, it does nothing when the callback is null. The helpers that take data
   * turn a null data into onAdError instead of their own event.
   */
  private synchronized <T extends Type> void notifyError(AdsCallback<T> callback) {
    if (!AppUtils.isNull(callback)) {
      callback.onAdError();
    }
  }

  private synchronized <T extends Type> void notifyNoAd(AdsCallback<T> callback) {
    if (!AppUtils.isNull(callback)) {
      callback.onAdEmpty();
    }
  }

  private synchronized <T extends Type> void notifyLoaded(T data, AdsCallback<T> callback) {
    if (!AppUtils.isNull(callback)) {
      if (AppUtils.isNull(data)) {
        notifyError(callback);
      } else {
        callback.onAdLoaded(data);
      }
    }
  }

  private synchronized <T extends Type> void notifyShown(T data, AdsCallback<T> callback) {
    if (!AppUtils.isNull(callback)) {
      if (AppUtils.isNull(data)) {
        notifyError(callback);
      } else {
        callback.onAdShown(data);
      }
    }
  }

  private synchronized <T extends Type> void notifyClicked(T data, AdsCallback<T> callback) {
    if (!AppUtils.isNull(callback)) {
      if (AppUtils.isNull(data)) {
        notifyError(callback);
      } else {
        callback.onAdClicked(data);
      }
    }
  }

  private synchronized <T extends Type> void notifySplashSkipped(T data, SplashAdCallback<T> callback) {
    if (!AppUtils.isNull(callback)) {
      if (AppUtils.isNull(data)) {
        notifyError(callback);
      } else {
        callback.onSplashSkipped();
      }
    }
  }

  private synchronized <T extends Type> void notifySplashTimeOver(T data, SplashAdCallback<T> callback) {
    if (!AppUtils.isNull(callback)) {
      if (AppUtils.isNull(data)) {
        notifyError(callback);
      } else {
        callback.onSplashTimeOver();
      }
    }
  }

  /**
   * Returns true only when the callback is a FeedAdCallback and data, its Ads and its AdsExtra are
   * all non-null. In that case it calls onFeedDetail once with fields read from the extra. Any
   * missing link returns false without calling anything.
   */
  private synchronized <T extends Type> boolean dispatchFeedDetail(T data, AdsCallback<T> callback) {
    boolean result = false;
    if (!AppUtils.isNull(callback) && callback instanceof FeedAdCallback) {
      if (!AppUtils.isNull(data)) {
        Ads ads = data.getAds();
        if (!AppUtils.isNull(ads)) {
          AdsExtra extra = ads.getAdsExtra();
          if (!AppUtils.isNull(extra)) {
            String platform = extra.getAdsPlatform();
            String title = extra.getTitle();
            String desc = extra.getDesc();
            ArrayList<String> imageList = AdsExtra.getImageList(extra);
            String imageMode = extra.getAdsImageMode();
            String openType = extra.getAdsOpenType();
            ((FeedAdCallback<T, AdsExtra>) callback).onFeedDetail(data, extra, platform, title, desc, imageList, imageMode, openType);
            result = true;
          }
        }
      }
    }
    return result;
  }

  /**
   * Events arrive in this order: onAdLoaded once per loaded Game, then onAdShown and onAdClicked
   * as the SDK listeners report them. onAdEmpty covers no data, and onAdError covers invalid input
   * or an unusable entity.
   */
  public interface AdsCallback<T extends Type> {

    void onAdLoaded(T data);

    void onAdEmpty();

    void onAdError();

    void onAdShown(T data);

    void onAdClicked(T data);

  }

  /**
   * The manager always passes AdsExtra as the result argument, so implementations used with it
   * should bind Q to AdsExtra.
   */
  public interface FeedAdCallback<T extends Type, Q> extends AdsCallback<T> {

    /**
     * 获取到信息流广告的素材信息，回调
     * @param data 召回的大结果
     * @param result 广告信息
     * @param platform 广告归属平台
     * @param title 广告标题
     * @param desc 广告描述
     * @param urls 广告素材链接列表
     * @param imgMode 广告素材图片模式
     * @param openType 广告打开方式
     */
    void onFeedDetail(T data, Q result, String platform, String title, String desc,  ArrayList<String> urls,  String imgMode,  String openType);

  }

  public interface SplashAdCallback<T extends Type> extends AdsCallback<T> {

    void onSplashSkipped();

    void onSplashTimeOver();

  }

  /**
   * Empty implementations, so subclasses override only the events they care about.
   */
  public abstract static class AdsCallbackAdapter<T extends Type> implements AdsCallback<T> {

    @Override
    public void onAdLoaded(T data) {

    }

    @Override
    public void onAdEmpty() {

    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdShown(T data) {

    }

    @Override
    public void onAdClicked(T data) {

    }

  }

  /**
   * Leaves onSplashSkipped and onSplashTimeOver abstract, so each subclass must implement both.
   */
  public abstract static class SplashAdCallbackAdapter<T extends Type> extends AdsCallbackAdapter<T> implements SplashAdCallback<T> {
  }

}
