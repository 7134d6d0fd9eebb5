package net.jalvavan.easttv.thirdplatform.share;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享平台
 */
@IntDef({ASharePlatform.QQ, ASharePlatform.QZONE, ASharePlatform.WECHAT, ASharePlatform.WECHAT_MOMENT, ASharePlatform.SYSTEM})
@Retention(RetentionPolicy.SOURCE)
public @interface ASharePlatform {
    int QQ = 1;
    int QZONE = 2;
    int WECHAT = 3;
    int WECHAT_MOMENT = 4;
    int SYSTEM = 5;
}
