/*
 * Initializes the WS ad SDK once and returns its native-ad object. getAdNative checks the flag
 * again under a class lock, runs initSdk on first use, and then reads the ad native from the SDK
 * singleton.
 */
package com.peltebex.luckycat.business.ad_sdk_init;

import android.app.Application;
import android.content.Context;

import com.gx.easttv.core_framework.utils.StorageUtils;
import com.peltebex.luckycat.global.GlideImageLoader;
import com.xm.sdk.ads.global.WSSdkAds;
import com.xm.sdk.ads.global.WSSdkAdsConfig;
import com.xm.sdk.ads.open.api.WSAdNative;

/**
 * <pre>
 *     desc   : 基础广告SDK初始化器
 * </pre>
 */
public class WSAdsSdkInitializer {

  private static boolean initialized;

  public static WSAdNative getAdNative(Context context) {
    if (!initialized) {
      synchronized (WSAdsSdkInitializer.class) {
        if (!initialized) {
          initSdk(context);
          initialized = true;
        }
      }
    }
    return WSSdkAds.getInstance().getWsAdNative();
  }

  /**
   * Casts the application context to Application for both config and init. The Glide image loader
   * is registered before init is called.
   */
  private static void initSdk(Context context) {
    Application app = (Application) context.getApplicationContext();
    WSSdkAdsConfig config = WSSdkAdsConfig.getInstance();
    config
            .setContext(app)
            .setStoreDir(StorageUtils.getStoreDir(context.getPackageName()))
            .setAppId("YOUR_WS_APP_ID");

    WSSdkAds.getInstance().registerImageLoader(new GlideImageLoader());
    WSSdkAds.getInstance().init(app, config);
  }



}
