package net.jalvavan.easttv.thirdplatform;

import android.content.Context;

import net.jalvavan.easttv.thirdplatform.login.ALoginPlatform;
import net.jalvavan.easttv.thirdplatform.share.helper.AppInstallChecker;

/**
 * 第三方平台工具
 */
public class ThirdPlatformUtils {

    /**
     * 登录平台能否使用：对应的应用（QQ、微信）是否已安装
     */
    public static boolean isPlatformAvailable(@ALoginPlatform int platform, Context context) {
        if (context == null) {
            return false;
        }
        return platform == ALoginPlatform.QQ ? AppInstallChecker.isQqInstalled(context) : AppInstallChecker.isWeixinInstalled(context);
    }
}
