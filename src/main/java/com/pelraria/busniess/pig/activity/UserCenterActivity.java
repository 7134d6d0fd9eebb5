/*
 * Runs the user-centre screen, showing the account's nickname, avatar and invite code, coin and
 * cash balances, two promotional activity entries with unread-message dots, and a row of wallet
 * shortcut images. onCreate binds the views, registers the activity as an observer of app-wide
 * events and calls init. init starts three loaders whose callbacks (updateGold, updateActive,
 * showInviteReward) fill or hide the sections. Non-silent balance loads may open an upgrade dialog
 * or, failing that, the invite-reward dialog, while silent reloads only refresh the figures.
 * onDestroy cancels the loaders, unregisters the observer and unbinds the views, and callbacks
 * test isActivityInvalid before touching the UI.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.session.UserSession;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.AppConstants;
import com.pelraria.business.utils.UrlUtils;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.loader.ActiveInfoLoader;
import com.pelraria.busniess.pig.loader.GoldInfoLoader;
import com.pelraria.busniess.pig.loader.PigTaskLoader;
import com.pelraria.busniess.pig.data.WalletHelper;
import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.presenter.PigPresenter;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.busniess.pig.view.OverlayController;
import com.pelraria.busniess.pig.view.StrokeTextView;
import com.pelraria.common.view.widget.dialog.ResultDialog;
import com.pelraria.common.view.widget.dialog.UpgradePigDialog;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClipboardUtils;
import com.pelraria.lib.common.utils.PhoneUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so AppObservable can deliver AppEvent objects to update, which refreshes or
 * closes this screen.
 */
public class UserCenterActivity extends BaseActivity implements Observer {
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_nickname)
    StrokeTextView tvNickname;
    @Bind(R.id.tv_invitecode)
    TextView tvInvitecode;
    @Bind(R.id.tv_coins)
    TextView tvCoins;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_active_left_title)
    TextView tvActiveLeftTitle;
    @Bind(R.id.iv_active_left)
    ImageView ivActiveLeft;
    @Bind(R.id.tv_active_right_title)
    TextView tvActiveRightTitle;
    @Bind(R.id.iv_active_right)
    ImageView ivActiveRight;
    @Bind(R.id.v_active)
    View v_active;
    @Bind(R.id.v_coins)
    View v_coins;
    @Bind(R.id.v_line)
    View v_line;
    @Bind(R.id.v_line1)
    View v_line1;
    @Bind(R.id.tv_active_title)
    TextView tv_active_title;
    @Bind(R.id.ll_function)
    LinearLayout ll_function;
    @Bind(R.id.tv_invitecode_copy)
    View tv_invitecode_copy;
    @Bind(R.id.tv_input_invitecode)
    View tv_input_invitecode;
    @Bind(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @Bind(R.id.iv_active_left_msg)
    ImageView iv_active_left_msg;
    @Bind(R.id.iv_active_right_msg)
    ImageView iv_active_right_msg;
    @Bind(R.id.tv_upgrade)
    TextView tvUpgrade;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Stays null until the head image is first clicked. onHeadClick then creates it and keeps it
     * for later clicks until onDestroy releases it.
     */
    private PigPresenter avatarPresenter;
    private ActiveInfoLoader activeLoader;
    private GoldInfo goldInfo;
    private GoldInfoLoader dataLoader;
    private PigTaskLoader rewardLoader;

    private WalletHelper walletHelper;
    private ActiveInfo activeInfo;
    private OverlayController immersiveHelper;

    /**
     * Holds the two entries shown in the activity section, index 0 on the left and index 1 on the
     * right. Click handling and the red-dot logic both index into this list.
     */
    private List<ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX> activeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_usercenter);

        EventTracker.track("1000014", "entry", "luckycat", "", "", "show");
        // Views must be bound before the observer is registered, because update can call
        // updateUserInfo, which writes to bound views.
        ButterKnife.bind(this);
        AppObservable.getInstance().addObserver(this);
        // bindViews has to run before init, because it creates immersiveHelper and init ends by
        // calling immersiveHelper.init().
        bindViews();

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the "enter invite code" entry disappears once the account
        // gains a code on another page.
        if (AccountManager.getInstance(this).hasInviteCode()) {
            tv_input_invitecode.setVisibility(View.GONE);
        } else {
            tv_input_invitecode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loaders are created before any request is issued, and updateUserInfo fills the account
     * fields from AccountManager synchronously.
     */
    private void init() {
        rewardLoader = new PigTaskLoader();
        dataLoader = new GoldInfoLoader();
        activeLoader = new ActiveInfoLoader();
        updateUserInfo();
        // One listener serves both the copy button and the code text. Setting it on tvInvitecode
        // replaces the binder's listener for that view.
        View.OnClickListener copyListener = view -> copyInviteCode(view);
        tv_invitecode_copy.setOnClickListener(copyListener);
        tvInvitecode.setOnClickListener(copyListener);
        tv_input_invitecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("1000058", "entry", "luckycat", "", "", "click");
                H5Launcher.open(UserCenterActivity.this, AppConstants.INVITE_CODE_URL);
            }
        });
        // This first balance load is not silent, so its callback may show the upgrade or
        // invite-reward dialog.
        requestGoldInfo(false);
        // Both sections start hidden and are shown only when the loaded data supports them.
        setFunctionVisible(false);
        setActiveVisible(false);
        activeLoader.load(info -> updateActive(info));
        immersiveHelper.init();
    }

    private void copyInviteCode(View view) {
        // The success toast appears only when the copy reports success, while the click is tracked
        // either way.
        if (ClipboardUtils.copy(context, AccountManager.getInstance(context).getInviteCode())) {
            ToastUtils.show(R.string.copy_suscess);
        }
        EventTracker.track("1000059", "page", "luckycat", "", "", "click");
    }

    private void updateActive(ActiveInfo info) {
        // Loader callbacks can arrive after the screen is finishing, so the UI is skipped in that
        // case.
        if (isActivityInvalid()) {
            return;
        }
        // A null result means no activity data, so both the activity section and the wallet row
        // are hidden.
        if (info == null) {
            setActiveVisible(false);
            setFunctionVisible(false);
            return;
        }
        try {
            activeInfo = info;
            // Any exception from this nested lookup, such as a missing level, abandons only the
            // activity-section update. The second try below still runs.
            ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX detail = info.getData().getInfo().getAct().getDetail();
            if (!TextUtils.isEmpty(detail.getTitle())) {
                tv_active_title.setText(detail.getTitle());
            }
            activeItems = detail.getList();
            // At least two items are needed because the left and right slots read index 0 and
            // index 1. With fewer items the section stays hidden.
            if (activeItems != null && activeItems.size() >= 2 && tvActiveLeftTitle != null) {
                ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX leftItem = activeItems.get(0);
                // The title is built as bold HTML with a coloured subtitle on the next line.
                // CoinImageGetter(11) resolves any image tags in the HTML.
                tvActiveLeftTitle.setText(Html.fromHtml("<font><strong>" + leftItem.getTitle() + "</strong></font><br><font color='#D0B384'><size>" + leftItem.getVice_title() + "</size></font>",
                        null, new CoinImageGetter(11)));
                ImageLoader.load((Context) context, ivActiveLeft, leftItem.getImg(), R.color.transparent);

                ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX rightItem = activeItems.get(1);
                tvActiveRightTitle.setText(Html.fromHtml("<font><strong>" + rightItem.getTitle() + "</strong></font><br><font color='#D0B384'><size>" + rightItem.getVice_title() + "</size></font>",
                        null, new CoinImageGetter(11)));
                ImageLoader.load((Context) context, ivActiveRight, rightItem.getImg(), R.color.transparent);

                setActiveVisible(true);
            }
        } catch (Exception e) {
        }
        // This is kept in a separate try so that a failure in the activity part does not prevent
        // the wallet row from being built from the same response.
        try {
            updateWallet(info);
        } catch (Exception e) {
        }
    }

    private void requestGoldInfo(boolean isSilence) {
        // The isSilence flag is passed to the loader, and the loader's second callback value
        // arrives in updateGold as isSilence.
        dataLoader.load((info, finished) -> updateGold(info, finished), isSilence);
    }

    private void updateGold(GoldInfo info, boolean isSilence) {
        if (isActivityInvalid()) {
            return;
        }
        // The latest response is kept only when it has a data part. A null or empty response
        // leaves the screen unchanged and shows no dialog.
        if (info != null && info.getData() != null) {
            goldInfo = info;
            // The balance figures and level are stored and displayed only when owner data is
            // present.
            if (info.getData().getFarm_owner() != null) {
                // 保存现金
                PreferenceHelper.put("balance_money", info.getData().getBalance_money() + "");
                // 保存金币
                PreferenceHelper.put("balance_coins", info.getData().getBalance() + "");
                // This broadcasts an event of type 25 carrying the coin balance as a string to
                // other observers of AppObservable. The update method here does not handle that
                // type.
                AppEvent event = new AppEvent();
                event.setType(25);
                event.setData(info.getData().getBalance() + "");
                AppObservable.getInstance().post(event);

                // The level is stored under KEY_GRADE so it is available elsewhere without another
                // request.
                PreferenceHelper.put("KEY_GRADE", info.getData().getFarm_owner().getLv());

                // The cash balance is formatted to two decimals, so a balance of 3.5 shows as
                // 3.50.
                tvMoney.setText(Html.fromHtml("红包券(元) <font color='#914E00'><size>" + (String.format("%.2f", info.getData().getBalance_money())) + "</size></font>", null, new CoinImageGetter(15)));
                tvCoins.setText(Html.fromHtml("喵币 <font color='#914E00'><size>" + info.getData().getBalance() + "</size></font>", null, new CoinImageGetter(15)));
                tvUpgrade.setText("LV." + info.getData().getFarm_owner().getLv());
                // The progress fraction is scaled to the bar's 0–100 range. For example, 0.37
                // becomes 37, and the int cast drops any remaining fraction.
                progressBar.setProgress((int) (info.getData().getFarm_owner().getSpeed_of_progress() * 100.0));
                ImageLoader.load(this, ivHeadBg, info.getData().getFarm_owner().getFarm_img());
            }
            // Only non-silent loads (the initial one) may open dialogs. Reloads from onRestart or
            // event 21 never do.
            boolean showUpgradeDialog = !isSilence;
            if (showUpgradeDialog && info.getData().getFarm_info() != null
                    && info.getData().getFarm_info().getLevel() != -1) {
                EventTracker.track("1000096", "page", "luckycat", "", "", "show");

                 new UpgradePigDialog.Builder(this)
                        .create()
                        .bindGoldInfo(info)
                        .setResultListener(new UpgradePigDialog.UpgradeResultListener() {
                            @Override
                            public void onConfirmed(View view, int goldInfo, int gear) {
                                onUpgradeItemClick(view, goldInfo, gear);
                                EventTracker.track("1000096", "page", "luckycat", "", "", "click");
                            }
                        })
                        .showDialog();
                // After the upgrade dialog opens, returning here skips the invite-reward request,
                // so one load never shows both dialogs.
                return;
            }
            // The invite-reward request is made only for a non-silent load with no pending
            // upgrade, meaning farm_info is null or its level is -1.
            if (!isSilence) {
                requestInviteReward();
            }
        }
    }

    private void onUpgradeItemClick(View view, int goldInfo, int gear) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen refreshes the balances silently, with no dialogs.
        requestGoldInfo(true);
    }

    private void updateUserInfo() {
        AccountManager manager = AccountManager.getInstance(this);
        // The values are read from AccountManager each time, so calling this again after an
        // account event shows the updated values.
        tvNickname.setText("hi，" + manager.getNickname());
        ImageLoader.load(this, ivHead, manager.getHeadUrl(), R.drawable.ic_default_head);
        // The invite code label is the localized prefix and the code joined by a colon.
        tvInvitecode.setText(context.getString(R.string.invite_code) + ":" + manager.getInviteCode());
    }

    /**
     * 获取邀请奖励
     */
    private void requestInviteReward() {
        // The loader's callback supplies the invited count and reward amount, which feed straight
        // into the dialog.
        rewardLoader.load((count, reward) -> showInviteReward(count, reward));
    }

    /**
     * 显示邀请奖励弹框
     */
    private void showInviteReward(int count, int reward) {
        // The loader may call back after the screen is gone, and building a dialog then is
        // skipped.
        if (isActivityInvalid()) {
            return;
        }
        new ResultDialog.Builder(this)
                .build()
                .setTitle("恭喜您成功邀请" + count + "人")
                .setSubtitle("获得奖励" + reward + "喵币")
                .setImageResource(R.drawable.ic_baoxiang)
                .setConfirmListener((dialog, which) -> onInviteRewardClick(dialog, which))
                .show();
        EventTracker.track("1000057", "page", "luckycat", "", "", "show");
    }

    /**
     * 邀请奖励点击事件
     */
    private static void onInviteRewardClick(DialogInterface dialog, int which) {
        // This handler is static and only records the click. The dialog's own confirm handling is
        // left to ResultDialog.
        EventTracker.track("1000057", "page", "luckycat", "", "", "click");
    }

    private void setFunctionVisible(boolean visible) {
        // The null check skips the update once the views are unbound. The wallet row and both
        // balance figures are shown or hidden together.
        if (v_coins != null) {
            int visib = (visible ? View.VISIBLE : View.GONE);
            v_coins.setVisibility(visib);
            tvCoins.setVisibility(visib);
            v_line.setVisibility(visib);
            tvMoney.setVisibility(visib);
            v_line1.setVisibility(visib);
            ll_function.setVisibility(visib);
        }
    }

    private void updateWallet(ActiveInfo info) {
        // Any missing level or an empty list hides the balance and shortcut row, so the row
        // appears only with at least one wallet item.
        if (info == null || info.getData() == null || info.getData().getInfo().getWallet() == null
                || info.getData().getInfo().getWallet().getDetail() == null
                || info.getData().getInfo().getWallet().getDetail().getList() == null
                || info.getData().getInfo().getWallet().getDetail().getList().size() == 0) {
            setFunctionVisible(false);
            return;
        }
        setFunctionVisible(true);
        List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list = info.getData().getInfo().getWallet().getDetail().getList();

        // Each shortcut is 56dp tall and gets width 0 with weight 1, so the items split the row
        // equally. For example, four items each take a quarter.
        int height = getResources().getDimensionPixelSize(R.dimen.dp_56);
        // The row is cleared first, so repeated calls do not pile up images.
        ll_function.removeAllViews();
        for (final ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean llb : list) {
            ImageView iv = new ImageView(UserCenterActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height);
            layoutParams.weight = 1;
            iv.setLayoutParams(layoutParams);
            ImageLoader.load(context, iv, llb.getImg());
            // Each listener captures its own item plus the whole list, which the click handler
            // needs to check for a mall entry.
            iv.setOnClickListener(view -> onWalletItemClick(llb, list, view));
            ll_function.addView(iv, layoutParams);
        }
    }

    private void onWalletItemClick(final ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean llb, List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list, View view) {
        // The literal "MallActivity" opens the native mall screen instead of a web page.
        if ("MallActivity".equals(llb.getUrl())) {
            MallActivity.start(UserCenterActivity.this);
        } else {
            String url = llb.getUrl();
            // The prefix is stripped so the match works on the host and path alone. The "m=true"
            // flag is appended only when the list also contains a native mall entry.
            if (null != url && url.contains(AppConstants.MALL_URL.replace("https://", ""))) {
                if (hasMallActivity(list)) {
                    url = PhoneUtils.appendParam(url, "m=true");
                }
            }
            // A parsed page style of 0 opens the page full screen, and every other value opens it
            // normally.
            if (PhoneUtils.parsePageStyle(llb.getPage_style()) == 0) {
                H5Launcher.openFullScreen(this, url);
            } else {
                H5Launcher.open(UserCenterActivity.this, url);
            }
        }
        // The click is tracked with the item's own entry and material ids whichever page was
        // opened.
        EventTracker.track(llb.getActentryid(), "entry", "luckycat", "", llb.getMaterialid(), "click");
    }

    private boolean hasMallActivity(List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list) {
        // An empty or null list counts as having no mall entry.
        if (list != null && list.size() > 0) {
            for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean llb : list) {
                if ("MallActivity".equals(llb.getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setActiveVisible(boolean visible) {
        // tvActiveLeftTitle stands in for all the section's views, and it is null only after
        // unbinding.
        if (tvActiveLeftTitle == null) {
            return;
        }
        int visib = (visible ? View.VISIBLE : View.GONE);
        tvActiveLeftTitle.setVisibility(visib);
        ivActiveLeft.setVisibility(visib);
        tvActiveRightTitle.setVisibility(visib);
        ivActiveRight.setVisibility(visib);
        v_active.setVisibility(visib);
        tv_active_title.setVisibility(visib);
        // Hiding the section always hides both red dots. Showing it re-decides each dot from the
        // stored mail id.
        if (visib == View.GONE) {
            iv_active_left_msg.setVisibility(visib);
            iv_active_right_msg.setVisibility(visib);
        } else {
            // Both dots are decided only when at least two items exist. Otherwise both stay
            // hidden.
            if (activeItems != null && activeItems.size() > 1) {
                // 设置活动消息
                //先设置左侧0位置红点/数量显示
                ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX left_llb = activeItems.get(0);
                // The key joins toKey(url), the slot index "0" and the user id, so dismissals are
                // kept apart per slot and per user.
                String key_left = PreferenceHelper.get(UrlUtils.toKey(left_llb.getUrl()) + "0" + UserSession.getUserId(), "");//拿到已保存的mail_id
                // The dot shows only for a non-empty mail id other than "0" that differs from the
                // id stored on the last click. For example, server id "7" with nothing stored
                // shows the dot, and after a click stores "7" it stays hidden until a different id
                // arrives.
                if (!TextUtils.isEmpty(left_llb.getMail_id()) && !key_left.equals(left_llb.getMail_id())&&!left_llb.getMail_id().equals("0")) {    //根据mail_id判断是否显示消息数量
                    //新消息数量显示判断 非空+没有显示红点
                    iv_active_left_msg.setVisibility(View.VISIBLE);
                } else {    //根据mail_id判断是否显示消息数量
                    iv_active_left_msg.setVisibility(View.GONE);
                }
                //再设置右侧1位置红点/数量显示
                ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX right_llb = activeItems.get(1);
                // The right slot uses index "1" in its key, so the same URL in both slots is
                // tracked separately.
                String key_right = PreferenceHelper.get(UrlUtils.toKey(right_llb.getUrl()) + "1" + UserSession.getUserId(), "");//拿到已保存的mail_id
                if (!TextUtils.isEmpty(right_llb.getMail_id()) && !key_right.equals(right_llb.getMail_id())&&!right_llb.getMail_id().equals("0")) {
                    //新消息数量显示判断 非空+没有显示红点
                    iv_active_right_msg.setVisibility(View.VISIBLE);
                } else {
                    iv_active_right_msg.setVisibility(View.GONE);
                }
            } else {
                iv_active_left_msg.setVisibility(View.GONE);
                iv_active_right_msg.setVisibility(View.GONE);
            }
        }
    }

    private void bindViews() {
        ButterKnife.bind(this);
        // The overlay controller is attached to the window's decor view. Its init and focus
        // callbacks come later, from init and onWindowFocusChanged.
        immersiveHelper = new OverlayController(this, getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Each helper is stopped and then nulled, so pending loader callbacks are cancelled before
        // the views are unbound below.
        super.onDestroy();
        if (avatarPresenter != null) {
            avatarPresenter.release();
            avatarPresenter = null;
        }
        if (activeLoader != null) {
            activeLoader.cancel();
            activeLoader = null;
        }
        if (dataLoader != null) {
            dataLoader.cancel();
            dataLoader = null;
        }
        if (walletHelper != null) {
            walletHelper.release();
            walletHelper = null;
        }
        if (rewardLoader != null) {
            rewardLoader.cancel();
            rewardLoader = null;
        }
        if (immersiveHelper != null) {
            immersiveHelper.release();
        }
        // Unregistering is required because AppObservable is a shared instance, and it would
        // otherwise keep calling update on this destroyed activity.
        AppObservable.getInstance().deleteObserver(this);
        // Unbinding nulls every bound field. The null checks in setActiveVisible and
        // setFunctionVisible depend on this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_nickname, R.id.tv_active_left_title, R.id.iv_close, R.id.iv_setting,
            R.id.iv_active_left, R.id.tv_coins, R.id.tv_money, R.id.tv_invitecode,
            R.id.tv_active_right_title, R.id.iv_active_right, R.id.iv_head})
    public void onViewClicked(View view) {
        // One handler serves all views bound with a click. Cases for the same slot share code
        // through fall-through.
        switch (view.getId()) {
            case R.id.iv_setting:
                EventTracker.track("1000014", "entry", "luckycat", "", "1", "click");
                ActivityUtils.startActivity(this, SettingPigActivity.class);
                break;
            case R.id.iv_close:
                EventTracker.track("1000014", "entry", "luckycat", "", "", "close");
                finish();
                break;
            case R.id.tv_active_right_title:
            case R.id.iv_active_right: {
                // The right slot needs a second item. Without one the click is ignored and nothing
                // is tracked.
                if (activeItems == null || activeItems.size() <= 1) {
                    return;
                }
                ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX rightclick_llb = activeItems.get(1);
                EventTracker.track(rightclick_llb.getActentryid(), "entry", "luckycat", "", rightclick_llb.getMaterialid(), "click");
                // The marker "type_pigEmail" opens the native mail screen, and any other URL opens
                // as a web page.
                if (rightclick_llb.getUrl().equals("type_pigEmail")) {
                    EmailActivity.start(UserCenterActivity.this);
                } else {
                    H5Launcher.open(UserCenterActivity.this, rightclick_llb.getUrl());
                }
                //点过一遍就保存
                PreferenceHelper.put(UrlUtils.toKey(rightclick_llb.getUrl()) + "1" + UserSession.getUserId(), rightclick_llb.getMail_id());
                // The red dot is hidden at once after the click's mail id is stored under the key
                // that setActiveVisible compares against.
                iv_active_right_msg.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_nickname:
                PersonalCenterActivity.start(this, false);
                break;
            case R.id.tv_active_left_title:
            case R.id.iv_active_left: {
                // The left slot needs only the first item to exist.
                if (activeItems == null || activeItems.size() <= 0) {
                    return;
                }

                ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX leftclick_llb = activeItems.get(0);
                EventTracker.track(leftclick_llb.getActentryid(), "entry", "luckycat", "", leftclick_llb.getMaterialid(), "click");

                if (leftclick_llb.getUrl().equals("type_pigEmail")) {
                    EmailActivity.start(UserCenterActivity.this);
                } else {
                    H5Launcher.open(UserCenterActivity.this, leftclick_llb.getUrl());
                }
                //点过一遍就保存
                PreferenceHelper.put(UrlUtils.toKey(leftclick_llb.getUrl()) + "0" + UserSession.getUserId(), leftclick_llb.getMail_id());
                // The left-slot key uses index "0", matching the key read in setActiveVisible.
                iv_active_left_msg.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_head:
                onHeadClick();
                break;
            case R.id.tv_coins:
            case R.id.tv_money: {
                try {
                    // Both balance texts open the mall page with "m=true" or "m=false" depending
                    // on whether the wallet list has a native mall entry. If any level is missing,
                    // the exception is caught and nothing is tracked or opened.
                    if (activeInfo != null) {
                        List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list = activeInfo.getData().getInfo().getWallet().getDetail().getList();
                        EventTracker.track("1000014", "entry", "luckycat", "", "3", "click");
                        H5Launcher.open(this, PhoneUtils.appendParam(AppConstants.MALL_URL, "m=" + hasMallActivity(list)));
                    }
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    private void onHeadClick() {
        // The presenter is created on the first click and reused afterwards. Each click installs
        // the avatar callback again.
        if (avatarPresenter == null) {
            avatarPresenter = new PigPresenter(this);
        }
        // When the presenter delivers a new image path, updateHead stores it in the account and
        // shows it.
        avatarPresenter.setAvatarCallback(path -> updateHead(path));
    }

    private void updateHead(String headUrl) {
        // Storing the URL first means a later updateUserInfo call, for example from event 16 or
        // 20, shows the same image.
        AccountManager.getInstance(this).setHeadUrl(headUrl);
        ImageLoader.load(this, ivHead, headUrl, R.drawable.ic_default_head);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Events can arrive while the screen is finishing, and they are ignored then.
        if (isActivityInvalid()) {
            return;
        }
        if (o instanceof AppEvent) {
            AppEvent event = (AppEvent) o;
            // Only AppEvent types 6, 16, 20 and 21 are handled, and all other types are ignored.
            switch (event.getType()) {
                case 6: {
                    finish();
                    break;
                }
                // Types 16 and 20 both just reread the account fields.
                case 16:
                case 20: {
                    updateUserInfo();
                    break;
                }
                // Type 21 reloads balances silently, so no dialog opens.
                case 21: {
                    requestGoldInfo(true);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This is guarded because focus changes may arrive before bindViews has created the
        // helper.
        if (immersiveHelper != null) {
            immersiveHelper.onFocusChanged(hasFocus);
        }
    }
}
