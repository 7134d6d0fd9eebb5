/*
 * Initializes the bytedance ad SDK at most once and returns its ad manager. The first getAdManager
 * call runs TTAdSdk.init under a class lock with the config from buildAdConfig. Later calls go
 * straight to TTAdSdk.getAdManager, which depends on that first call having run.
 */
package com.peltebex.luckycat.business.ad_sdk_init;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gx.easttv.core_framework.log.Logger;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.util.AppUtils;

/**
 * <pre>
 *     desc   : 基础广告SDK初始化器
 * </pre>
 */
public class TTAdSdkInitializer {

  /**
   * Set only after TTAdSdk.init returns, so an exception from init leaves it false and the next
   * call tries again.
   */
  private static boolean initialized;

  public static TTAdManager getAdManager(Context context) {
    if (!initialized) {
      synchronized (TTAdSdkInitializer.class) {
        if (!initialized) {
          TTAdSdk.init(context, buildAdConfig(context));
          initialized = true;
        }
      }
    }
    return TTAdSdk.getAdManager();
  }

  private static TTAdConfig buildAdConfig(Context context) {
    String appId = "YOUR_TT_APP_ID";
    Logger.e("appId>>" + appId);
    return new TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(true)
            .appName(AppUtils.getStringResource(R.string.app_name))
            .titleBarTheme(0)
            .allowShowNotify(true)
            .directDownloadNetworkType(4, 5, 3)
            .supportMultiProcess(true)
            .allowShowPageWhenScreenLock(true)
            .debug(false)
            .build();
  }

}
