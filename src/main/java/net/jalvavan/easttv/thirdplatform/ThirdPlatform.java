package net.jalvavan.easttv.thirdplatform;

import android.app.Activity;
import android.content.Intent;

import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.platform.QQSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.platform.SystemShare;
import net.jalvavan.easttv.thirdplatform.share.platform.WeChatSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.platform.base.AbstractSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;

/**
 * 第三方平台入口：分享
 */
public class ThirdPlatform {

    private static final ThirdPlatform INSTANCE = new ThirdPlatform();

    /**
     * 当前分享所用的平台，结果经 {@link #onActivityResult} 交给它
     */
    private static AbstractSharePlatform<?> sharePlatform;

    public static ThirdPlatform getInstance() {
        return INSTANCE;
    }

    public CharSequence getChooserTitle() {
        return "分享到";
    }

    /**
     * 分享到指定平台：QQ(1)、QQ空间(2) 走 QQ SDK，微信(3)、朋友圈(4) 走微信 SDK，其余走系统分享
     */
    public static void share(Activity activity, @ASharePlatform int platform, ShareMultiMessage message, ShareListener listener) {
        reset();
        switch (platform) {
            case ASharePlatform.QQ:
            case ASharePlatform.QZONE:
                sharePlatform = new QQSharePlatform(activity, ShareConfig.AppIdConfig.getQqAppId());
                break;
            case ASharePlatform.WECHAT:
            case ASharePlatform.WECHAT_MOMENT:
                sharePlatform = new WeChatSharePlatform(activity, ShareConfig.AppIdConfig.getWeixinAppId());
                break;
            default:
                sharePlatform = new SystemShare();
                break;
        }
        sharePlatform.share(platform, message, activity, listener);
    }

    /**
     * 分享页（QQ 回到发起分享的 Activity，微信回到应用的 WXEntryActivity）把返回的 Intent 交到这里
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sharePlatform != null) {
            sharePlatform.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void reset() {
        if (sharePlatform != null) {
            sharePlatform.release();
            sharePlatform = null;
        }
    }
}
