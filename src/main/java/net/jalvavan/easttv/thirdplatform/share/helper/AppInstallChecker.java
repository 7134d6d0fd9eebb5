/*
 * Answers whether particular third-party apps are installed, and renders the current app's icon as
 * a Bitmap. QQ, Facebook and Google+ are found by scanning the full installed-package list for one
 * exact package name. Weibo is found by asking the package manager for services that handle its
 * SDK identity action, and WeChat by asking the WeChat open SDK, set up with the app id from
 * ShareConfig. The methods are static and keep no state, so they can be called in any order.
 */
package net.jalvavan.easttv.thirdplatform.share.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Locale;

import net.jalvavan.easttv.thirdplatform.ShareConfig;

/**
 * 应用安装检测辅助类
 */
public class AppInstallChecker {

    /**
     * 检测QQ是否已安装
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // Flags 0 asks for basic package info only. The list is walked linearly and the loop
            // returns on the first match, so an app that is not installed costs a full scan of
            // every package.
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            for (PackageInfo info : packageInfoList) {
                // Each package name is lowercased with the default locale before the exact
                // comparison, so the match ignores case against the lowercase constant.
                String pn = info.packageName.toLowerCase(Locale.getDefault());
                if (TextUtils.equals(pn, "com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测Facebook是否已安装
     */
    public static boolean isFacebookInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            for (PackageInfo info : packageInfoList) {
                String pn = info.packageName.toLowerCase(Locale.getDefault());
                if (TextUtils.equals(pn, "com.facebook.katana")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测GooglePlus是否已安装
     */
    public static boolean isGooglePlusInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            for (PackageInfo info : packageInfoList) {
                String pn = info.packageName.toLowerCase(Locale.getDefault());
                if (TextUtils.equals(pn, "com.google.android.apps.plus")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测新浪微博是否已安装
     */
    public static boolean isWeiboInstalled(Context context) {
        // Weibo is recognised by what it can do rather than by its package name. Any installed
        // service registered for this action in the DEFAULT category makes the result true.
        Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
        intent.addCategory("android.intent.category.DEFAULT");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);
        // A null or empty list means no service handles the action, so the result is false.
        return (resolveInfo != null && !resolveInfo.isEmpty());
    }

    /**
     * 检测微信是否已安装
     */
    public static boolean isWeixinInstalled(Context context) {
        // A new SDK handle is created on each call, and the answer comes entirely from the SDK's
        // own installation check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareConfig.AppIdConfig.getWeixinAppId(), true);
        return api.isWXAppInstalled();
    }

    /**
     * 获取当前应用的图标
     */
    public synchronized static Bitmap getAppIcon(Context context) {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            // The icon is looked up for the package of the passed context, through the application
            // context's package manager.
            pm = context.getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A BitmapDrawable icon returns its bitmap directly. Any other drawable type is drawn
        // onto a new bitmap of its intrinsic size.
        Drawable icon = pm.getApplicationIcon(applicationInfo);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables without a fixed size report -1 for intrinsic width or height. Clamping to 1
        // keeps createBitmap from getting a non-positive dimension, so a -1 x -1 icon becomes a 1
        // x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }
}
