/*
 * Static helpers that launch app screens and external links through Intents. Most methods check
 * the context and any required argument with AppUtils.isEmpty and return silently when a check
 * fails. Each launch sets FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not
 * an Activity. openUrlOrThrow is the one variant that reports problems by throwing instead of
 * returning.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.applink.ui.ResumeFinishActivity;
import com.peltebex.luckycat.business.login.ui.LoginActivity;
import com.peltebex.luckycat.business.login.ui.VerificationCodeLoginActivity;
import com.peltebex.luckycat.business.mine.ui.AboutUsActivity;
import com.peltebex.luckycat.business.mine.ui.BMPhoneActivity;
import com.peltebex.luckycat.business.mine.ui.BMSmsActivity;
import com.peltebex.luckycat.business.mine.ui.SettingActivity;
import com.peltebex.luckycat.business.mine.ui.UserCenterActivity;
import com.peltebex.luckycat.business.web.common.ui.WebNewsSimpleActivity;
import com.peltebex.luckycat.business.withdraw.ui.AuthWXActivity;
import com.peltebex.luckycat.business.withdraw.ui.AuthZFBActivity;
import com.peltebex.luckycat.global.AppConstants;

public class ActivityRouter {

    /**
     * Opens a non-web URI, such as a custom scheme, with ACTION_VIEW. URLs starting with
     * HTTP_PREFIX or HTTPS_PREFIX are ignored, and a launch failure, such as no app handling the
     * URI, is only logged.
     */
    public static void openUrl(Context ctx, String defaultUrl) {
        if (AppUtils.isEmpty(ctx) || AppUtils.isEmpty(defaultUrl) ||
                StringUtils.startsWith(defaultUrl, AppConstants.HTTP_PREFIX) ||
                StringUtils.startsWith(defaultUrl, AppConstants.HTTPS_PREFIX)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger.d("url>>" + defaultUrl + "" + e);
        }
    }

    /**
     * Applies the same rules as openUrl, but an empty argument, a web prefix or a failed
     * startActivity each surfaces as an Exception, the last one wrapping the original cause.
     */
    public static void openUrlOrThrow(Context ctx, String defaultUrl) throws Exception {
        if (AppUtils.isEmpty(ctx) || AppUtils.isEmpty(defaultUrl)) {
            throw new Exception("ctx or url empty!!!");
        }
        if (StringUtils.startsWith(defaultUrl, AppConstants.HTTP_PREFIX) ||
                StringUtils.startsWith(defaultUrl, AppConstants.HTTPS_PREFIX)) {
            throw new Exception("url maybe start with" + AppConstants.HTTP_PREFIX + ","
                    + AppConstants.HTTPS_PREFIX + "!!!");
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * The tag is required and is passed under EXTRA_TAG_KEY for the opened screen.
     */
    public static void openResumeFinish(Context context, String tag) {
        if (AppUtils.isEmpty(context) || AppUtils.isEmpty(tag)) {
            return;
        }
        final Intent intent = new Intent(context, ResumeFinishActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ResumeFinishActivity.EXTRA_TAG_KEY, tag);
        context.startActivity(intent);
    }

    public static void openAboutUs(Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, AboutUsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the in-app web page with the new-page flag set to false.
     */
    public static void openWebNews(Context context, String url) {
        openWebPage(context, url, false);
    }

    /**
     * The url is passed through unchecked, and needOpenPage goes into EXTRA_NEED_OPEN_NEW_PAGE.
     */
    public static void openWebPage(Context context, String url, boolean needOpenPage) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, WebNewsSimpleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WebNewsSimpleActivity.EXTRA_URL, url);
        intent.putExtra(WebNewsSimpleActivity.EXTRA_NEED_OPEN_NEW_PAGE,
                needOpenPage);
        context.startActivity(intent);
    }

    /**
     * Same as openLoginWithTag with no tag, so no EXTRA_TAG is added.
     */
    public static void openLogin(Context context) {
        openLoginWithTag(context, null);
    }

    public static void openLoginWithTag(Context context, String tag) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, LoginActivity.class);
        // The tag extra is omitted when the tag is empty, so null and empty tags produce the same
        // Intent.
        if (!AppUtils.isEmpty(tag)) {
            intent.putExtra(LoginActivity.EXTRA_TAG, tag);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openVerificationLogin(Context ctx) {
        if (AppUtils.isEmpty(ctx)) {
            return;
        }
        final Intent intent = new Intent(ctx, VerificationCodeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void openSetting(Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUserCenter(Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, UserCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openBindPhone(Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, BMPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Requires a phone number, which is handed over under PHONE_EXTRA_KEY.
     */
    public static void openBindSms(Context context, String phone) {
        if (AppUtils.isEmpty(context) || AppUtils.isEmpty(phone)) {
            return;
        }
        final Intent intent = new Intent(context, BMSmsActivity.class);
        intent.putExtra(BMSmsActivity.PHONE_EXTRA_KEY, phone);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAuthWX(Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, AuthWXActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAuthZFB(Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final Intent intent = new Intent(context, AuthZFBActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
