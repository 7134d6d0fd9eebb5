package com.pelraria.busniess.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.config.AppConfigUtils;
import com.pelraria.business.AppConstants;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.indulge.AntiIndulgeManager;
import com.pelraria.business.utils.platform.QQChecker;
import com.pelraria.business.utils.platform.WeChatChecker;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.manager.LoginManager;
import com.pelraria.busniess.login.model.BindPhoneModel;
import com.pelraria.busniess.login.model.ShareLoginPresenter;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.busniess.pig.utils.CoinUtils;
import com.pelraria.busniess.welcome.manager.WelcomeManager;
import com.pelraria.common.view.widget.dialog.LoginDialog;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.DimenUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginListener;

/**
 * 登录页
 * <p>带喵币进入时展示领取提示</p>
 * <p>登录弹窗</p>
 *
 */
public class LoginPigActivity extends BaseActivity implements LoginContract.LoginViewListener, WelcomeManager.WelcomeListener {
    @Bind(R.id.iv_bg)
    ImageView iv_coins_bg;
    @Bind(R.id.iv_full_bg)
    ImageView iv_full_bg;
    @Bind(R.id.tv_coins)
    TextView tv_coins;
    @Bind(R.id.tv_login_phone)
    TextView tv_login_phone;
    @Bind(R.id.tv_login_share)
    TextView tv_login_share;
    @Bind(R.id.tv_login_wechat)
    TextView tv_login_wechat;
    @Bind(R.id.root_layout)
    View root_layout;
    private LoginDialog.Builder loginDialog;
    private BindPhoneModel loginPresenter;
    private ShareLoginPresenter shareLoginPresenter;
    private String account;
    private String password;
    private Dialog captchaDialog;
    private SmCaptchaWebView captchaWebView;
    private String captchaCode;
    private RelativeLayout captchaLayout;
    private boolean captchaPassed;
    private String verifyType = "0";
    private int coins = -1;

    /**
     * 启动登入页
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // 0 coins counts as none (hasCoins needs > 0), so this opens the plain login layout.
        startWithCoins(context, 0);
    }

    /**
     * 启动登入页
     *
     * @param context 上下文
     * @param coins   喵币数量
     */
    public static void startWithCoins(Context context, int coins) {
        // A logged-in user gets no login page; the call silently does nothing.
        if (AppConfigUtils.isLoggedIn()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("coins", coins);
        ActivityUtils.startActivity(context, LoginPigActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife has not bound the views yet, so nothing here may touch a @Bind field before
        // ButterKnife.bind below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pig);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is absent, so a bundle without "coins" gives the
                // no-coins layout. The field's own -1 default stays only when there are no extras
                // at all.
                coins = bundle.getInt("coins");
            }
        }
        // Every tracking call uses "1000001" when coins > 0 and "1000002" otherwise. The fifth
        // argument is "" for page show, "1" phone, "2" QQ, "3" WeChat and "4" share.
        if (hasCoins()) {
            //埋点：带喵币进入的登录页展示
            EventTracker.track("1000001", "actclick", "luckycat", "", "", "show");
        } else {
            EventTracker.track("1000002", "entry", "luckycat", "", "", "show");
        }
        // Binding has to come before refreshView(), which writes to the bound views.
        ButterKnife.bind(this);
        loginPresenter = new BindPhoneModel(this, this);
        shareLoginPresenter = new ShareLoginPresenter(this, this);
        refreshView();
        WelcomeManager.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.applyStatusBar(this);
    }

    private boolean hasCoins() {
        // -1 (no extras) and 0 (start()) both count as no coins.
        return coins > 0;
    }

    private void refreshView() {
        if (coins > 0) {
            ImageLoader.load(this, iv_coins_bg, R.drawable.bg_login_coins);
            root_layout.setBackgroundColor(0xFFFF3F39);
            // For coins = 50 this renders a bold red "50" followed by 喵币. The CoinImageGetter
            // supplies images for any img tags in the HTML.
            tv_coins.setText(Html.fromHtml("<font color='#ED2E1A'><strong><size>" + coins + "</size></strong>喵币</font>", null, new CoinImageGetter(66)));
            tv_coins.setVisibility(View.VISIBLE);
            tv_login_wechat.setText("微信登录领取");
            tv_login_wechat.setBackgroundResource(R.drawable.ic_btn_login_yellow);
        } else {
            ImageLoader.load(this, iv_full_bg, R.drawable.bg_splash_login);
            tv_coins.setVisibility(View.GONE);
            root_layout.setBackgroundColor(0x00000000);
            tv_login_wechat.setText("微信登录");
            tv_login_wechat.setBackgroundResource(R.drawable.ic_btn_login_blue);
        }
        refreshShareVisibility();
    }

    private void refreshShareVisibility() {
        // Welcome callbacks can arrive after onDestroy has unbound the views, which leaves this
        // field null.
        if (tv_login_share == null) {
            return;
        }
        // The preference defaults to true, so a missing key does not hide the button on its own;
        // both checks must pass.
        boolean enable = PreferenceHelper.getBoolean("polling_yz_share_install", true);
        boolean appEnable = ShareInstall.getInstance().isPreGetNumberSuccess();
        if (enable && appEnable) {
            tv_login_share.setVisibility(View.VISIBLE);
        } else {
            tv_login_share.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_login_phone, R.id.tv_login_wechat, R.id.tv_login_qq, R.id.tv_login_share, R.id.tv_service_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_phone:
                onPhoneLoginClicked();
                break;
            case R.id.tv_login_wechat:
                if (hasCoins()) {
                    //埋点：带喵币进入的登录页-微信登录领取
                    EventTracker.track("1000001", "actclick", "luckycat", "", "3", "click");
                } else {
                    EventTracker.track("1000002", "entry", "luckycat", "", "3", "click");
                }
                loginWithWechat();
                break;
            case R.id.tv_login_qq:
                if (hasCoins()) {
                    //埋点：带喵币进入的登录页-QQ登录
                    EventTracker.track("1000001", "actclick", "luckycat", "", "2", "click");
                } else {
                    EventTracker.track("1000002", "entry", "luckycat", "", "2", "click");
                }
                loginWithQQ();
                break;
            case R.id.tv_login_share:
                onShareLoginClicked();
                break;
            case R.id.tv_service_agreement:
                H5Launcher.openUrl(context, AppConstants.SERVICE_AGREEMENT_URL);
                break;
            case R.id.tv_privacy_policy:
                H5Launcher.openUrl(context, AppConstants.PRIVACY_POLICY_URL);
                break;
            default:
                break;
        }
    }

    private void onPhoneLoginClicked() {
        if (hasCoins()) {
            //埋点：带喵币进入的登录页-手机登录
            EventTracker.track("1000001", "actclick", "luckycat", "", "1", "click");
        } else {
            EventTracker.track("1000002", "entry", "luckycat", "", "1", "click");
        }
        showLoginDialog();
    }

    private void onShareLoginClicked() {
        if (hasCoins()) {
            //埋点：带喵币进入的登录页-ShareInstall登录
            EventTracker.track("1000001", "actclick", "luckycat", "", "4", "click");
        } else {
            EventTracker.track("1000002", "entry", "luckycat", "", "4", "click");
        }
        // Every callback below ends with closeOperatorActivity() on the same instance, whichever way the request ends.
        ShareInstall.getInstance().doAvoidPwdLogin(this, new AvoidPwdLoginListener() {
            @Override
            public void onGetLoginTokenSuccess(String channel, String authCode, String state) {
                ShareInstall.getInstance().closeOperatorActivity();
                // The login is posted through MainHandler rather than run inside the callback.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithShareInstall(channel, authCode, state);
                    }
                });
            }

            @Override
            public void onGetLoginTokenFaild(String channel, String errorCode, String errorMsg) {
                Log.d("dmx", "获取授权码失败：" + errorMsg);
                // Only error code "1002" shows a network toast; other failures are only logged.
                if ("1002".equals(errorCode)) {
                    ToastUtils.show(R.string.bad_net_work);
                }
                ShareInstall.getInstance().closeOperatorActivity();
            }

            @Override
            public void onOtherWayLogin() {
                // This path re-registers this activity as the WelcomeManager listener.
                WelcomeManager.setListener(LoginPigActivity.this);
                ShareInstall.getInstance().closeOperatorActivity();
            }
        });
    }

    private void loginWithShareInstall(String channel, String authCode, String state) {
        showLoading(true);
        shareLoginPresenter.login(channel, authCode, state);
    }

    /**
     * 创建验证码窗口
     */
    private void createCaptchaDialog() {
        captchaDialog = new Dialog(this, R.style.WeslyDialog);
        captchaLayout = new RelativeLayout(this);
        int width = StatusBarUtils.getScreenWidth(this) - DimenUtils.dp2px(this, 60);
        // The math is done in double so the 300:210 ratio holds. A 1000 px width gives 700 px,
        // while integer 1000 / 300 * 210 would give 630.
        int height = (int) ((double) width / 300 * 210);
        captchaWebView = new SmCaptchaWebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        captchaWebView.setLayoutParams(params);
        final TextView tipView = new TextView(this);
        tipView.setText(getString(R.string.tx_not_network));
        tipView.setWidth(width);
        tipView.setHeight(height);
        tipView.setTextSize(15.0f);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(View.GONE);
        tipView.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        tipView.setTextColor(getResources().getColor(R.color.color_3));
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error tip hides it and calls a() on the web view.
                tipView.setVisibility(View.GONE);
                captchaWebView.a();
            }
        });
        SmCaptchaWebView.a_2 captchaListener = new SmCaptchaWebView.a_2() {
            @Override
            public void a() {
                if (tipView.getVisibility() == View.VISIBLE) {
                    tipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void a(int code) {
                // Any error code shows the tip, which covers the captcha area at the same size.
                tipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void a(CharSequence token, boolean solved) {
                captchaPassed = solved;
                // The token is kept only when solved and non-empty. An unsolved attempt leaves any
                // earlier captchaCode in place but sets captchaPassed to false.
                if (captchaPassed && !TextUtils.isEmpty(token)) {
                    captchaCode = token.toString();
                }
                if (captchaPassed) {
                    dismissCaptchaDialog();
                }
            }
        };
        captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing these fields makes the next "20" error build a fresh dialog. It also
                // sends submitCaptchaLogin down its no-captcha branch.
                captchaDialog = null;
                captchaLayout = null;
                captchaWebView = null;
            }
        });
        SmCaptchaWebView.b smConf = new SmCaptchaWebView.b();
        smConf.b(getString(R.string.shumei_organization));
        smConf.c(getPackageName());
        smConf.a(SmAntiFraud.getDeviceId());
        captchaWebView.a(smConf, captchaListener);
        // The web view and the tip share one RelativeLayout; the tip is added second so it sits on
        // top.
        captchaLayout.removeAllViews();
        captchaLayout.addView(captchaWebView);
        captchaLayout.addView(tipView);
        captchaDialog.setContentView(captchaLayout);
    }

    /**
     * 关闭验证码窗口
     */
    private void dismissCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * 显示手机登入弹窗
     */
    public void showLoginDialog() {
        // A new builder is made on every tap; the field always points at the latest dialog.
        loginDialog = new LoginDialog.Builder(this, false);
        loginDialog.create().setLoginListener(new LoginDialog.LoginActionListener() {
            @Override
            public void onLoginSubmitted(String phone, String verifyCode) {
                showLoading(true);
                account = phone;
                password = verifyCode;
                // captchaCode is null until a captcha has been solved. verifyType starts at "0".
                loginPresenter.login(phone, verifyCode, captchaCode, verifyType);
            }

            @Override
            public void onCodeRequested(String phone) {
                showLoading(true);
                loginPresenter.sendVerifyCode(phone, "login");
            }
        }).showDialog();
    }

    @Override
    public void onLoginDismissed() {
        hideLoading();
        loginDialog.startCountdown();
    }

    @Override
    public void onLoginSuccess(String des) {
        if (loginDialog != null) {
            loginDialog.dismissDialog();
        }
        hideLoading();
        // The server message wins when present; otherwise a generic success toast is shown.
        if (TextUtils.isEmpty(des)) {
            ToastUtils.show(R.string.login_success);
        } else {
            ToastUtils.show(des);
        }
        finishLoginFlow();
    }

    @Override
    public void onCoinsReceived(int count) {
        // Zero or negative counts are ignored.
        if (count > 0) {
            CoinUtils.handleCoins(count);
        }
    }

    @Override
    public void onLoginError(String code, String msg) {
        hideLoading();
        // "20"：弹出图形验证码；"96"：弹窗确认后以 verifyType "1" 重新提交
        if ("20".equals(code)) {
            // The captcha dialog is built lazily and rebuilt after each dismissal.
            if (captchaWebView == null) {
                createCaptchaDialog();
            }
            if (loginDialog != null) {
                // Input is cleared before the captcha is shown, so the user enters the code again.
                loginDialog.clearInput();
            }
            captchaDialog.show();
        } else if ("96".equals(code)) {
            CommonDialog.createConfirmDialog(this, msg, "", new CommonDialog.DialogClickListener() {
                @Override
                public void onCancel(String tag) {
                }

                @Override
                public void onConfirm(String tag) {
                    // Once confirmed, verifyType stays "1" for all later logins from this
                    // activity. Cancel leaves it unchanged and sends nothing.
                    verifyType = "1";
                    submitCaptchaLogin();
                }
            }).showDialog();
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    private void submitCaptchaLogin() {
        // This resubmits the phone and code saved by the last onLoginSubmitted.
        String phone = account;
        String code = password;
        // While the captcha is visible, submitting requires a solved captcha, and this branch
        // shows no loading indicator.
        if (captchaLayout != null && captchaLayout.getVisibility() == View.VISIBLE) {
            if (captchaPassed) {
                loginPresenter.login(phone, code, captchaCode, verifyType);
            } else {
                ToastUtils.show(R.string.captcha_error);
            }
        } else {
            loginPresenter.login(phone, code, captchaCode, verifyType);
            showLoading(true);
        }
    }

    private void loginWithWechat() {
        showLoading(true);
        // Loading is shown first, and every path that does not finish the activity hides it again.
        if (WeChatChecker.getInstance(context).isInstalled()) {
            LoginManager.getInstance().login(this, 2, new LoginCallback() {
                @Override
                public void onSuccess(LoginInfo info) {
                    ToastUtils.show(R.string.login_success);
                    finishLoginFlow();
                }

                @Override
                public void onFailure(int type, int code, String msg) {
                    hideLoading();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                }
            });
        } else {
            hideLoading();
            ToastUtils.show(R.string.no_install_weixin);
        }
    }

    private void loginWithQQ() {
        showLoading(true);
        if (QQChecker.getInstance(context).isInstalled()) {
            LoginManager.getInstance().login(this, 3, new LoginCallback() {
                @Override
                public void onSuccess(LoginInfo info) {
                    ToastUtils.show(R.string.login_success);
                    finishLoginFlow();
                }

                @Override
                public void onFailure(int type, int code, String msg) {
                    hideLoading();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                }
            });
        } else {
            hideLoading();
            ToastUtils.show(R.string.no_install_qq);
        }
    }

    private void finishLoginFlow() {
        // Listeners are notified before hideLoading() and finish().
        AntiIndulgeManager.getInstance().onLoginSuccess();
        H5Launcher.onLoginStateChanged(this);
        hideLoading();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is a static field, so it is cleared here to stop callbacks reaching this
        // destroyed activity.
        WelcomeManager.listener = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onShareStatusChanged() {
        refreshShareVisibility();
    }

    @Override
    public void onShareStatusRefreshed() {
        refreshShareVisibility();
    }
}
