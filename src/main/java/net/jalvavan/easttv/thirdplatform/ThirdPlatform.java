package net.jalvavan.easttv.thirdplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.jalvavan.easttv.thirdplatform.login.ALoginPlatform;
import net.jalvavan.easttv.thirdplatform.login.LoginListener;
import net.jalvavan.easttv.thirdplatform.login.platform.AbstractLoginPlatform;
import net.jalvavan.easttv.thirdplatform.login.platform.QQLoginPlatform;
import net.jalvavan.easttv.thirdplatform.login.platform.WeChatLoginPlatform;

import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.platform.QQSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.platform.SystemShare;
import net.jalvavan.easttv.thirdplatform.share.platform.WeChatSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.platform.base.AbstractSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;

/**
 * 第三方平台入口：分享、登录
 */
public class ThirdPlatform {

    private static final ThirdPlatform INSTANCE = new ThirdPlatform();

    /**
     * 当前分享所用的平台，结果经 {@link #onActivityResult} 交给它
     */
    private static AbstractSharePlatform<?> sharePlatform;

    /**
     * 当前登录所用的平台，授权结果经 {@link #onActivityResult} 交给它
     */
    private static AbstractLoginPlatform loginPlatform;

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
     * 登录：QQ(1) 走 QQ SDK（context 须是 Activity，它的 onActivityResult 交到这里），微信(2) 走微信 SDK
     */
    public static void login(Context context, @ALoginPlatform int platform, LoginListener listener) {
        reset();
        if (platform == ALoginPlatform.QQ) {
            loginPlatform = new QQLoginPlatform(context, ShareConfig.AppIdConfig.getQqAppId());
        } else {
            loginPlatform = new WeChatLoginPlatform(context, ShareConfig.AppIdConfig.getWeixinAppId(),
                    ShareConfig.AppIdConfig.getWeixinAppSecret());
        }
        loginPlatform.login(context, listener);
    }

    /**
     * 分享、登录页（QQ 回到发起分享的 Activity，微信回到应用的 WXEntryActivity）把返回的 Intent 交到这里
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sharePlatform != null) {
            sharePlatform.onActivityResult(requestCode, resultCode, data);
        }
        if (loginPlatform != null) {
            loginPlatform.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void reset() {
        if (sharePlatform != null) {
            sharePlatform.release();
            sharePlatform = null;
        }
        if (loginPlatform != null) {
            loginPlatform.release();
            loginPlatform = null;
        }
    }
}
