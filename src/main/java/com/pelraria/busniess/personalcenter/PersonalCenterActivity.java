/*
 * Shows the signed-in user's avatar, nickname and invite code, plus three account-binding rows:
 * phone (login info type 1), WeChat (type 2) and QQ (type 3). onCreate reads the launch extras,
 * fills the views from AccountManager and registers with AppObservable; onDestroy unregisters. The
 * three LoginInfo fields hold the binding state: null means unbound, and the click handlers read
 * them to choose between binding, unbinding or refusing. WeChat and QQ binding first log in with
 * the platform SDK, pass the result to ThirdBindModel, then refresh their row. Phone binding runs
 * through LoginDialog and BindPhoneModel, with results coming back through the LoginViewListener
 * callbacks and app event 12.
 */
package com.pelraria.busniess.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.config.AppConfigUtils;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.common.view.widget.CircularWithBoxImage;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.manager.QqLoginManager;
import com.pelraria.busniess.login.manager.WeChatLoginManager;
import com.pelraria.busniess.login.model.ThirdBindModel;
import com.pelraria.busniess.login.model.ThirdUnBindModel;
import com.pelraria.busniess.login.model.BindPhoneModel;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.cache.WebCacheManager;
import com.pelraria.busniess.walk.permission.WalkPermissionChecker;
import com.pelraria.common.view.widget.dialog.LoginDialog;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClickFilter;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the click listener for the rows, as the view listener that BindPhoneModel reports to,
 * and as an observer of app-wide events.
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginViewListener, Observer {
    private View titleBarLayout;
    TextView titleText;
    private View backView;
    private View nameLayout;
    private View portraitLayout;
    private View phoneBindLayout;
    private View thirdBindLayout;
    private View qqBindLayout;
    private CircularWithBoxImage portraitImage;
    private TextView nameText;
    private TextView inviteCodeText;
    private TextView phoneBindText;
    private TextView thirdBindText;
    private TextView qqBindText;
    private ImageView phoneBindArrow;
    private ImageView thirdBindArrow;
    private ImageView qqBindArrow;

    /**
     * Each field is null while that method is unbound. Unbinding WeChat or QQ is offered only when
     * at least one of the other two is non-null, so the user always keeps a way to log in.
     */
    private LoginInfo phoneBindInfo;
    private LoginInfo thirdBindInfo;
    private LoginInfo qqBindInfo;

    /**
     * Set from the launch extras in initData. It hides the name and portrait rows, changes the
     * title, and picks which event id every tracking call uses.
     */
    private boolean isBindAccount = false;
    /**
     * When true and the phone is unbound, the bind dialog opens on entry, and a successful phone
     * bind closes the screen.
     */
    private boolean showBindPhoneDialog;
    /**
     * Both are replaced on every showLoginDialog call. The LoginViewListener callbacks reach the
     * dialog through the builder, and they skip that work while it is still null.
     */
    private BindPhoneModel bindPhoneModel;
    private LoginDialog.Builder loginDialogBuilder;

    /**
     * Same as startWithFlags with the auto-open phone dialog turned off.
     */
    public static void start(Context context, boolean isBindAccount) {
        startWithFlags(context, isBindAccount, false);
    }

    /**
     * Extras are attached only in bind mode, so showBindPhoneDialog has no effect when
     * isBindAccount is false. A signed-out user is sent to the login screen and both flags are
     * dropped.
     */
    public static void startWithFlags(Context context, boolean isBindAccount, boolean showBindPhoneDialog) {
        if (AppConfigUtils.isLoggedIn()) {
            if (isBindAccount) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBindAccount", true);
                bundle.putBoolean("showBindPhoneDialog", showBindPhoneDialog);
                ActivityUtils.startActivity(context, PersonalCenterActivity.class, bundle);
            } else {
                ActivityUtils.startActivity(context, PersonalCenterActivity.class);
            }
        } else {
            LoginPigActivity.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes into the views it finds.
        // Tracking comes after initData, because isBindAccount is only set there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        initViews();
        initData();
        bindClickListeners();
        // Paired with deleteObserver in onDestroy, so events stop reaching this screen's views
        // once it is destroyed.
        AppObservable.getInstance().addObserver(this);
        // The same "show" action is recorded under a different event id depending on the mode.
        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "luckycat", "", "", "show");
        } else {
            EventTracker.track("1000016", "actclick", "luckycat", "", "", "show");
        }
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_middle);
        backView = findViewById(R.id.tv_left);
        nameLayout = findViewById(R.id.rl_personal_name);
        portraitLayout = findViewById(R.id.rl_personal_portrait);
        phoneBindLayout = findViewById(R.id.rl_personal_phone_bind);
        thirdBindLayout = findViewById(R.id.rl_personal_third_bind);
        qqBindLayout = findViewById(R.id.rl_personal_third_qq_bind);
        portraitImage = findViewById(R.id.iv_personal_portrait);
        nameText = findViewById(R.id.tv_personal_name);
        inviteCodeText = findViewById(R.id.tv_personal_invite_code);
        phoneBindText = findViewById(R.id.tv_personal_phone_bind_value);
        thirdBindText = findViewById(R.id.txt_personal_third_bind_value);
        qqBindText = findViewById(R.id.txt_personal_third_qq_bind_value);
        phoneBindArrow = findViewById(R.id.img_personal_phone_bind_arrow);
        thirdBindArrow = findViewById(R.id.img_personal_third_bind_arrow);
        qqBindArrow = findViewById(R.id.img_personal_third_qq_bind_arrow);
        // Records a "close" event under the mode's event id, then closes the screen.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBindAccount) {
                    EventTracker.track("1000017", "actclick", "luckycat", "", "", "close");
                } else {
                    EventTracker.track("1000016", "actclick", "luckycat", "", "", "close");
                }
                finish();
            }
        });
        this.titleBarLayout = findViewById(R.id.fl_title);

        // On API 19 and above, the title bar gets top padding equal to the status bar height.
        // Below that it gets none.
        if (Build.VERSION.SDK_INT >= 19) {
            this.titleBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        } else {
            this.titleBarLayout.setPadding(0, 0, 0, 0);
        }
    }

    private void initData() {
        // If the intent or its extras are missing, both flags keep their default of false, which
        // gives the plain edit-profile mode.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isBindAccount = bundle.getBoolean("isBindAccount");
                showBindPhoneDialog = bundle.getBoolean("showBindPhoneDialog");
            }
        }
        if (isBindAccount) {
            nameLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.GONE);
            titleText.setText("绑定账号");
        } else {
            titleText.setText("修改资料");
        }
        // The avatar falls back to ic_default_head when the URL cannot be loaded.
        AccountManager am = AccountManager.getInstance(context);
        ImageLoader.load(context, portraitImage, am.getAvatarUrl(), R.drawable.ic_default_head);
        nameText.setText(am.getNickname());
        inviteCodeText.setText(am.getInviteCode());

        // Each row follows the same pattern. With no stored info it shows the "go bind" text with
        // an arrow; otherwise it shows the "bound" text in the other colour with the arrow hidden.
        // The cached fields set here drive onClick later.
        phoneBindInfo = am.getLoginInfo(1);
        if (phoneBindInfo == null) {
            phoneBindText.setText(context.getString(R.string.goto_bind));
            phoneBindText.setTextColor(0xFF7F4A00);
            phoneBindArrow.setVisibility(View.VISIBLE);
        } else {
            phoneBindText.setText(context.getString(R.string.binded));
            phoneBindText.setTextColor(0xFFF55D15);
            phoneBindArrow.setVisibility(View.GONE);
        }

        thirdBindInfo = am.getLoginInfo(2);
        if (thirdBindInfo == null) {
            thirdBindText.setText(context.getString(R.string.goto_bind));
            thirdBindText.setTextColor(0xFF7F4A00);
            thirdBindArrow.setVisibility(View.VISIBLE);
        } else {
            thirdBindText.setText(context.getString(R.string.binded));
            thirdBindText.setTextColor(0xFFF55D15);
            thirdBindArrow.setVisibility(View.GONE);
        }

        qqBindInfo = am.getLoginInfo(3);
        if (qqBindInfo == null) {
            qqBindText.setText(context.getString(R.string.goto_bind));
            qqBindText.setTextColor(0xFF7F4A00);
            qqBindArrow.setVisibility(View.VISIBLE);
        } else {
            qqBindText.setText(context.getString(R.string.binded));
            qqBindText.setTextColor(0xFFF55D15);
            qqBindArrow.setVisibility(View.GONE);
        }

        // Posting to a view queues the dialog on the main thread, so it opens after onCreate and
        // the rest of startup have finished, not during setup. The check on phoneBindInfo stops
        // the dialog from appearing for users who already have a phone bound.
        if (showBindPhoneDialog && phoneBindInfo == null) {
            phoneBindText.post(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog();
                }
            });
        }
    }

    private void bindClickListeners() {
        nameLayout.setOnClickListener(this);
        phoneBindLayout.setOnClickListener(this);
        thirdBindLayout.setOnClickListener(this);
        qqBindLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickFilter.check() rejects are dropped before any dialog or login flow
        // starts.
        if (!ClickFilter.check())
            return;
        switch (v.getId()) {
            case R.id.rl_personal_phone_bind:
                // A bound phone number cannot be unbound; the user only gets a toast.
                if (phoneBindInfo == null) {
                    bindPhone();
                } else {
                    ToastUtils.show("手机号码不支持解绑");
                }
                break;
            case R.id.rl_personal_third_bind:
                // Example: WeChat bound, QQ null, phone null. The first two conditions fail, so
                // the last branch runs and offers to bind a phone instead of unbinding the only
                // login method.
                if (thirdBindInfo == null) {
                    bindWechat();
                } else if (qqBindInfo != null || phoneBindInfo != null) {
                    CommonDialog.create(this, "解绑后可能影响您的提现行为", "", new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm(String msg) {
                            unbindWechat();
                        }

                        @Override
                        public void onCancel(String msg) {

                        }
                    }).setNegativeButton("取消").setPositiveButton("确认解绑").show();
                    // Logs that the unbind dialog was shown, with "2" for WeChat. unbindWechat
                    // logs the matching click only when the unbind succeeds.
                    EventTracker.track("1000106", "page", "luckycat", "", "2", "show");
                } else { //如果用户只有一种绑定方式则不允许解绑
                    CommonDialog.create(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm(String msg) {
                            bindPhone();
                        }

                        @Override
                        public void onCancel(String msg) {

                        }
                    }).setNegativeButton("取消").setPositiveButton("去绑定").show();
                }
                break;
            case R.id.rl_personal_third_qq_bind:
                // Mirrors the WeChat row, with the roles of thirdBindInfo and qqBindInfo swapped,
                // and "1" as the tracking value for QQ.
                if (qqBindInfo == null) {
                    bindQq();
                }else if (thirdBindInfo != null || phoneBindInfo != null) {
                    CommonDialog.create(this, "解绑后可能影响您的提现行为", "", new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm(String msg) {
                            unbindQq();
                        }

                        @Override
                        public void onCancel(String msg) {

                        }
                    }).setNegativeButton("取消").setPositiveButton("确认解绑").show();
                    EventTracker.track("1000106", "page", "luckycat", "", "1", "show");
                } else { //如果用户只有一种绑定方式则不允许解绑
                    CommonDialog.create(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm(String msg) {
                            bindPhone();
                        }

                        @Override
                        public void onCancel(String msg) {

                        }
                    }).setNegativeButton("取消").setPositiveButton("去绑定").show();
                }
                break;
        }
    }

    /**
     * Stops before showing any loading if WalkPermissionChecker.check(0) fails. Every failure
     * path, whether the SDK login or the server bind, dismisses the loading indicator, so it never
     * stays on screen.
     */
    private void bindWechat() {
        if (!WalkPermissionChecker.check(0)) {
            return;
        }
        onLoadingShow(true);
        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "luckycat", "", "2", "click");
        } else {
            EventTracker.track("1000016", "actclick", "luckycat", "", "3", "click");
        }
        WeChatLoginManager.getInstance().login(new LoginCallback() {
            @Override
            public void onFailure(int type, int code, String msg) {
                onLoadingDismiss();
            }

            @Override
            public void onSuccess(LoginInfo info) {
                //用户信息绑定
                ThirdBindModel mThirdModel = new ThirdBindModel(context);
                // The platform login result is only a credential; the account is bound only after
                // ThirdBindModel reports success.
                mThirdModel.bind(info, new LoginCallback() {

                    @Override
                    public void onSuccess(LoginInfo info2) {
                        // The row state is read back from AccountManager instead of using info2,
                        // so the field matches the stored account info.
                        thirdBindInfo = AccountManager.getInstance(context).getLoginInfo(2);
                        thirdBindText.setText(context.getString(R.string.binded));
                        thirdBindText.setTextColor(0xFFF55D15);
                        thirdBindArrow.setVisibility(View.GONE);

                        // After binding, the avatar and nickname switch to the WeChat profile
                        // taken from the stored type 2 info.
                        ImageLoader.load(context, portraitImage, thirdBindInfo.getFigureurl(), R.drawable.ic_default_head);
                        nameText.setText(thirdBindInfo.getNickname());
                        ToastUtils.show(context.getString(R.string.bind_susscess));
                        onLoadingDismiss();
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        onLoadingDismiss();
                    }

                });
            }

        });
    }

    /**
     * Reached only from the confirm dialog, which is offered only when thirdBindInfo is non-null
     * and another method is bound.
     */
    private void unbindWechat() {
        onLoadingShow(true);
        ThirdUnBindModel mUnBindModel = new ThirdUnBindModel(context);
        mUnBindModel.unbind(thirdBindInfo, new LoginCallback() {

            @Override
            public void onSuccess(LoginInfo info) {
                EventTracker.track("1000106", "page", "luckycat", "", "2", "click");
                // Clearing the field turns the row back to the bind action on the next click. The
                // avatar and nickname are then reloaded from AccountManager's current account
                // values.
                thirdBindInfo = null;
                thirdBindText.setText(context.getString(R.string.goto_bind));
                thirdBindText.setTextColor(0xFFFF9D01);
                thirdBindArrow.setVisibility(View.VISIBLE);

                AccountManager am = AccountManager.getInstance(context);
                ImageLoader.load(context, portraitImage, am.getAvatarUrl(), R.drawable.ic_default_head);
                nameText.setText(am.getNickname());
                // The toast is "WeChat" followed by the shared unbind-success text.
                ToastUtils.show("微信" + context.getString(R.string.unbind_susscess));
                onLoadingDismiss();
            }

            @Override
            public void onFailure(int type, int code, String msg) {
                onLoadingDismiss();
            }

        });
    }


    /**
     * Same flow as bindWechat, but with permission check 4. The QQ login also receives this
     * activity, which the WeChat login does not.
     */
    private void bindQq() {
        if (!WalkPermissionChecker.check(4)) {
            return;
        }
        onLoadingShow(true);

        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "luckycat", "", "3", "click");
        } else {
            EventTracker.track("1000016", "actclick", "luckycat", "", "4", "click");
        }
        QqLoginManager.getInstance().login(this, new LoginCallback() {
            @Override
            public void onFailure(int type, int code, String msg) {
                onLoadingDismiss();
            }

            @Override
            public void onSuccess(LoginInfo info) {
                //用户信息绑定
                ThirdBindModel mThirdModel = new ThirdBindModel(context);
                mThirdModel.bind(info, new LoginCallback() {

                    @Override
                    public void onSuccess(LoginInfo info2) {
                        // Refreshes from stored type 3 info, then shows the QQ avatar and
                        // nickname.
                        qqBindInfo = AccountManager.getInstance(context).getLoginInfo(3);
                        qqBindText.setText(context.getString(R.string.binded));
                        qqBindText.setTextColor(0xFFF55D15);
                        qqBindArrow.setVisibility(View.GONE);

                        ImageLoader.load(context, portraitImage, qqBindInfo.getFigureurl(), R.drawable.ic_default_head);
                        nameText.setText(qqBindInfo.getNickname());
                        ToastUtils.show(context.getString(R.string.bind_susscess));
                        onLoadingDismiss();
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        onLoadingDismiss();
                    }

                });
            }

        });
    }

    /**
     * Mirrors unbindWechat for QQ, and logs click value "1" only on success.
     */
    private void unbindQq() {
        onLoadingShow(true);
        ThirdUnBindModel mUnBindModel = new ThirdUnBindModel(context);
        mUnBindModel.unbind(qqBindInfo, new LoginCallback() {

            @Override
            public void onSuccess(LoginInfo info) {
                EventTracker.track("1000106", "page", "luckycat", "", "1", "click");

                qqBindInfo = null;
                qqBindText.setText(context.getString(R.string.goto_bind));
                qqBindText.setTextColor(0xFFFF9D01);
                qqBindArrow.setVisibility(View.VISIBLE);

                AccountManager am = AccountManager.getInstance(context);
                ImageLoader.load(context, portraitImage, am.getAvatarUrl(), R.drawable.ic_default_head);
                nameText.setText(am.getNickname());
                ToastUtils.show("QQ" + context.getString(R.string.unbind_susscess));
                onLoadingDismiss();
            }

            @Override
            public void onFailure(int type, int code, String msg) {
                onLoadingDismiss();
            }

        });
    }

    /**
     * Only opens the dialog. The actual binding finishes later, in onLoginSuccess and the type 12
     * app event.
     */
    private void bindPhone() {
        showLoginDialog();
        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "luckycat", "", "1", "click");
        } else {
            EventTracker.track("1000016", "actclick", "luckycat", "", "2", "click");
        }
    }

    /**
     * Passing this to BindPhoneModel as its listener sends the results of bind and requestCode
     * back to onLoginDismissed, onLoginSuccess and onLoginError.
     */
    public void showLoginDialog() {
        bindPhoneModel = new BindPhoneModel(this, this);
        loginDialogBuilder = new LoginDialog.Builder(this,true);
        loginDialogBuilder.create().setLoginListener(new LoginDialog.LoginActionListener() {
            @Override
            public void onLoginSubmitted(String phoneNumber, String authorizationCode) {
                // The phone and code are bound to the current user's id, with a loading indicator
                // shown until a listener callback dismisses it.
                onLoadingShow(true);
                int userID = AccountManager.getInstance(context).getUserId();
                bindPhoneModel.bind(phoneNumber, authorizationCode, userID);
            }

            @Override
            public void onCodeRequested(String phoneNumber) {
                onLoadingShow(true);
                // Requests a verification code for the "bind" purpose, again under a loading
                // indicator.
                bindPhoneModel.requestCode(phoneNumber, "bind");
            }
        }).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the "userCenter" web cache and unregisters from AppObservable. Unregistering
        // matters because the observer would otherwise keep updating views of a destroyed
        // activity.
        WebCacheManager.clearCache("userCenter");
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments that are null or not an AppEvent are ignored, as is any event type without a
        // case below.
        if (null != arg && arg instanceof AppEvent) {
            switch (((AppEvent) arg).getType()) {
                // Type 12 marks the phone row bound and reloads phoneBindInfo. The click handlers
                // and the unbind guards then treat the phone as a remaining login method.
                case 12:
                    phoneBindInfo = AccountManager.getInstance(context).getLoginInfo(1);
                    phoneBindText.setText(context.getString(R.string.binded));
                    phoneBindText.setTextColor(0xFFF55D15);
                    phoneBindArrow.setVisibility(View.GONE);
                    break;
                // Type 15 updates only the nickname, taken from the stored phone login info.
                case 15:
                    phoneBindInfo = AccountManager.getInstance(context).getLoginInfo(1);
                    nameText.setText(phoneBindInfo.getNickname());
                    break;
                // Type 20 reloads the avatar, nickname and invite code from AccountManager.
                case 20:
                    AccountManager am = AccountManager.getInstance(context);
                    ImageLoader.load(context, portraitImage, am.getAvatarUrl(), R.drawable.ic_default_head);
                    nameText.setText(am.getNickname());
                    inviteCodeText.setText(am.getInviteCode());
                    break;
            }
        }
    }

    @Override
    public void onLoginDismissed() {
        onLoadingDismiss();
        if (loginDialogBuilder != null) {
            loginDialogBuilder.startCountdown();
        }
    }

    @Override
    public void onLoginSuccess(String tip) {
        if (loginDialogBuilder != null) {
            loginDialogBuilder.clearInput();
        }
        onLoadingDismiss();
        if (TextUtils.isEmpty(tip)) {
            ToastUtils.show(R.string.bind_susscess);
        } else {
            ToastUtils.show(tip);
        }
        // A screen opened only to bind a phone closes itself once that bind succeeds.
        if (showBindPhoneDialog) {
            finish();
        }
    }

    @Override
    public void onLoginError(String code, String message) {
        onLoadingDismiss();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    /**
     * Coin rewards are ignored on this screen.
     */
    @Override
    public void onCoinsReceived(int coins) {}
}
