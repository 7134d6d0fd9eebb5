/*
 * Builds the theme settings for three carriers' one-tap login authorization pages: a
 * CmccAuthThemeConfigModel and a UnicomAuthThemeConfigModel filled through setters, and an
 * AuthViewConfig assembled with its Builder. Each factory is static, keeps no state and returns a
 * new object on every call. Only the AuthViewConfig factory needs a Context, because its positions
 * go through dpToPx; the other two pass raw numbers to their models. The Cmcc and Unicom pages
 * link both AppConstants service and policy URLs, while the AuthViewConfig page links only the
 * policy URL.
 */
package com.peltebex.luckycat.business.login.authconfig;

import android.content.Context;
import android.graphics.Color;

import cn.com.chinatelecom.account.sdk.AuthViewConfig;

import com.sh.sdk.shareinstall.model.CmccAuthThemeConfigModel;
import com.sh.sdk.shareinstall.model.UnicomAuthThemeConfigModel;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.global.AppConstants;

public class AuthConfigs {

    /**
     * Scales dp by the screen density and adds 0.5 before the int cast truncates, so positive
     * values round to the nearest pixel; for example density 2.75 and 105 dp gives 288.75 + 0.5 =
     * 289.25, which becomes 289.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * 创建移动自定义授权页配置参数
     */
    public static CmccAuthThemeConfigModel createCmccThemeConfig() {
        // The back icon and logo are named by resource-name strings rather than R ids, so renaming
        // those drawables is not caught at compile time. Top offsets rise through logo 100, number
        // 170, slogan 230, button 270 and switch 330; keep that order when moving one element.
        CmccAuthThemeConfigModel model = new CmccAuthThemeConfigModel();
        model.setAuthNavTransparent(false);
        // The nav text is empty and its colour equals the white bar colour, so no title is
        // visible.
        model.setNavColor(0xFFFFFFFF);
        model.setNavText("");
        model.setNavTextColor(0xFFFFFFFF);
        model.setNavGoBackImgPName("ic_black_back");

        model.setLogoHidden(false);
        model.setLogoWidth(70);
        model.setLogoHeight(70);
        model.setLogoOffsetY(100);
        model.setLogoOffsetY_B(0);
        model.setLogoImgPName("ic_default_head");

        model.setNumberColor(0xFF333333);
        model.setNumberSize(18);
        model.setNumFieldOffsetY(170);
        model.setNumFieldOffsetY_B(0);

        model.setSloganTextColor(0xFF999999);
        model.setSloganOffsetY(230);
        model.setSloganOffsetY_B(0);


        model.setLogBtnText("手机号一键登录");
        model.setLogBtnTextColor(0xFFFFFFFF);
        model.setLogBtnOffsetY(270);
        model.setLogBtnOffsetY_B(0);

        model.setSwitchAccTextColor(0xFF999999);
        model.setSwitchOffsetY(330);
        model.setSwitchOffsetY_B(0);

        //协议相关配置
        model.setPrivacyState(true);
        // Unlike the elements above, the privacy block is placed by its _B offset (30), with the
        // top offset left at 0.
        model.setPrivacyOffsetY(0);
        model.setPrivacyOffsetY_B(30);
        // The normal and link colours match those passed in createUnicomThemeConfig, so the two
        // pages' agreement text looks alike.
        model.setClauseColor(0xFF666666, 0xFF0085D0);
        // 自定义运营商条款
        model.setClauseOneParams("服务条款", AppConstants.SERVICE_PAGE_URL);
        model.setClauseTwoParams("隐私协议", AppConstants.POLICY_PAGE_URL);
        return model;
    }

    /**
     * 创建联通自定义授权页参数
     */
    public static UnicomAuthThemeConfigModel createUnicomThemeConfig() {
        UnicomAuthThemeConfigModel model = new UnicomAuthThemeConfigModel();
        model.setAuthNavTransparent(false);
        model.setNavColor(0xFFFFFFFF);
        model.setNavText("");
        model.setNavTextColor(0xFFFFFFFF);
        model.setNavTextSize(15);
        // Takes the resource name plus its type "drawable", so the image must remain a drawable
        // with exactly this name.
        model.setNavGoBackImg("ic_black_back", "drawable");

        model.setLogoHidden(false);
        model.setLogoWidth(70);
        model.setLogoHeight(70);
        model.setLogoOffsetY(60);
        model.setLogoImg("ic_default_head", "drawable");

        model.setNumberColor(0xFF333333);
        model.setNumberSize(18);
        model.setNumFieldOffsetY(160);

        model.setSloganTextColor(0xFF999999);
        model.setSloganTextSize(13);
        model.setSloganOffsetY(200);

        model.setLogBtnText("手机号一键登录");
        model.setLogBtnTextColor(0xFFFFFFFF);
        model.setLogBtnTextSize(18);
        model.setLogBtnOffsetY(250);

        model.setOtherText("其他方式登录");
        model.setOtherTextColor(0xFF999999);
        model.setOtherTextSize(14);
        model.setOtherTextOffsetY(320);

        //协议相关配置
        String privacy = "登录即同意《中国联通认证服务条款》和《服务条款》和《隐私协议》并授权生财瞄获取本机号码";
        // The setBasePrivacy, setCustomPrivacy and setCustomPrivacyTwo ranges below are character
        // indexes into this exact string, so any wording change before or inside a bracketed title
        // means recounting all three pairs.
        model.setPrivacyTextView(privacy, 12, 0xFF666666, 0xFF0085D0);
        // The range is start-inclusive and end-exclusive. 5..17 covers 《中国联通认证服务条款》, 18..24 covers
        // 《服务条款》, and 25..31 covers 《隐私协议》.
        model.setBasePrivacy(5, 17);
        model.setCustomPrivacy(18, 24, AppConstants.SERVICE_PAGE_URL);
        model.setCustomPrivacyTwo(25, 31, AppConstants.POLICY_PAGE_URL);
        model.setPrivacyState(true);
        model.setPrivacyOffsetY_B(20);
        return model;

    }


    //创建电信配置
    public static AuthViewConfig createAuthViewConfig(Context context) {
        // Positions and image sizes pass through dpToPx and scale with device density, while text
        // sizes such as 20, 16 and 12 are passed unconverted. Link ranges are half-open character
        // indexes: in both the page text and the dialog text, 5..18 spans the first bracketed
        // title (characters 5 to 17) and 19..25 spans 《隐私协议》 (19 to 24). Both strings share this
        // prefix, so edit them together and recount.
        return new AuthViewConfig.Builder()
                //导航栏布局与返回按钮
                .setNavParentView(R.id.ct_account_nav_layout, Color.WHITE)//导航栏布局, 可设置导航背景色属性
                .setNavGoBackView(R.id.ct_account_nav_goback, R.drawable.ct_account_auth_goback_selector)//设置导航返回按钮布局
                .setNavTitleView(R.id.ct_account_nav_title, "免密登录", Color.BLACK, 20)//设置导航标题布局

                //logo
                .setLogoView(R.id.ct_account_app_logo, R.drawable.ic_default_head, dpToPx(context, 80), dpToPx(context, 80), false, dpToPx(context, 105))

                //手机号掩码
                .setDesinNumberView(R.id.ct_account_desensphone, Color.BLACK, 20, dpToPx(context, 200))

                //品牌布局
                .setBrandView(R.id.ct_account_brand_view, dpToPx(context, 281))

                //登录按钮布局
                .setLoginParentView(R.id.ct_account_login_btn, 0, R.drawable.ct_account_auth_loginbtn_selector, 0, 0, dpToPx(context, 308))
                .setLoginBtnView(R.id.ct_account_login_text, "手机号一键登录", Color.WHITE, 16)
                .setLoginLoadingView(R.id.ct_account_login_loading, R.drawable.ct_account_login_loading_icon)

                //其他方式登陆
                .setOtherLoginView(R.id.ct_account_other_login_way,dpToPx(context, 376), "其他方式登录", R.color.ct_account_other_text_selector, 14, false)

                //隐私协议布局
                .setPrivacyParentView(R.id.ct_auth_privacy_layout, dpToPx(context, 20))
                .setPrivacyCheckBox(R.id.ct_auth_privacy_checkbox, R.drawable.ct_account_auth_privacy_checkbox, 0)
                .setPrivacyTextView(R.id.ct_auth_privacy_text_dynamic, "登录即同意《天翼账号服务与隐私协议》与《隐私协议》并授权[生财瞄]获取本机号码", Color.BLACK, 12)
                .setCtAccountPrivacyProtocolLink(5, 18, 0xFF0090FF)
                .setCustomPrivacyProtocolLink(19, 25, 0xFF0090FF, AppConstants.POLICY_PAGE_URL, "隐私协议")

                //对话框布局
                .setDialogView(R.id.ct_account_dialog_layout, R.drawable.ct_account_dialog_conner_bg, 0xFF0090FF, 16)
                .setDialogPrivacyText(R.id.ct_account_dialog_privacy_dynamic,
                        "登录即同意《天翼账号服务与隐私协议》与《隐私协议》", 0xD9000000, 16)
                .setDialogCtAccountPrivacyProtocolLink(5, 18, 0xFF0090FF)
                .setDialogCustomPrivacyProtocolLink(19, 25, 0xFF0090FF, AppConstants.POLICY_PAGE_URL, "隐私协议")

                //隐私协议WebView界面
                .setPrivacyWebviewActivity(R.id.ct_account_webview_nav_layout, R.id.ct_account_webview_nav_title)
                .build();
    }
}
