/*
 * Drives the "mine" tab. It binds the header, wallet, menu and ad views, wires their click
 * handlers, and offers update methods that fill those views from user, wallet and ad data. On each
 * resume it reports a show dot and queues a job that asks the presenter to refresh user info,
 * wallet, ad extras and the ad container. getUserStatus turns the login state into the "0", "1" or
 * "2" tag used by its own dots and by the money and head click handlers. Views are looked up once
 * in initView, and several update methods return early when a view they need is null.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.common.net.callback.RequestCallback;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.CircleImageView;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.main.ui.BaseMainFragment;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.presenter.MinePresenter;
import com.peltebex.luckycat.business.serverconfig.ServerConfigLoader;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Pic;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.Wallet;
import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;
import com.peltebex.luckycat.common.image.ImageLoader;
import com.peltebex.luckycat.common.jsapi.JSRequestConfig;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.task.job.Job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Names MinePresenter, the type this fragment is parameterized with and the one getPresenter calls
 * go to.
 */
@RequiresPresenter(MinePresenter.class)
public class MineFragment extends BaseMainFragment<MinePresenter> {

    /**
     * 头像
     */
    private CircleImageView headImage;
    /**
     * 昵称
     */
    private TextView nameText;
    /**
     * 去登录
     */
    private TextView loginText;
    /**
     * 金币个数
     */
    private TextView goldText;
    /**
     * 零花钱数目
     */
    private TextView moneyText;
    /**
     * 金币布局
     */
    private RelativeLayout goldLayout;
    /**
     * 零花钱布局
     */
    private RelativeLayout moneyLayout;
    /**
     * 赚钱布局
     */
    private LinearLayout earnMoneyLayout;
    /**
     * 联系客服布局
     */
    private LinearLayout connectServiceLayout;
    /**
     * 设置布局
     */
    private LinearLayout settingLayout;
    /**
     * 广告的布局
     */
    private FrameLayout adContainer;
    /**
     * 广告的文字
     */
    private TextView adsTitleText;
    /**
     * 广告的图片
     */
    private ImageView adsImage;

    @Override
    protected View createView(ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the inflated
        // view is returned unattached.
        return layoutInflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initView(View mView) {
        // A lookup can give null if the id is absent from the layout; initListeners and the update
        // methods test for that instead of failing.
        headImage = findView(mView, R.id.civ_head);
        nameText = findView(mView, R.id.tv_name);
        loginText = findView(mView, R.id.tv_login);
        goldText = findView(mView, R.id.tv_gold);
        moneyText = findView(mView, R.id.tv_money);
        goldLayout = findView(mView, R.id.rl_gold);
        moneyLayout = findView(mView, R.id.rl_money);
        earnMoneyLayout = findView(mView, R.id.ll_earn_money);
        connectServiceLayout = findView(mView, R.id.ll_connect_service);
        settingLayout = findView(mView, R.id.ll_setting);
        adContainer = findView(mView, R.id.fl_ad_container);
        adsTitleText = findView(mView, R.id.tv_ads_title);
        adsImage = findView(mView, R.id.iv_ads);
    }

    /**
     * Nothing is loaded here; data arrives through the refresh job queued in onResume.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        DotReporter.reportDefaultDot("cat_10042", getUserStatus(), "show");
        // Refreshing goes through a queued job rather than direct presenter calls. The job removes
        // itself before the four refresh calls, and each resume adds a fresh one.
        TaskManager.getInstance().addJob(new Job() {
            @Override
            public void run() {
                TaskManager.getInstance().removeJob(this);
                getPresenter().refreshUserInfo();
                getPresenter().refreshWallet();
                getPresenter().refreshAdsExtra();
                getPresenter().refreshAdContainer();
            }
        });
    }

    @Override
    protected void initListeners() {
        // All seven views must be present, or no listener is set at all, including on the views
        // that were found.
        if (AppUtils.isNull(loginText) ||
                AppUtils.isNull(goldLayout) ||
                AppUtils.isNull(moneyLayout) ||
                AppUtils.isNull(earnMoneyLayout) ||
                AppUtils.isNull(connectServiceLayout) ||
                AppUtils.isNull(settingLayout) ||
                AppUtils.isNull(headImage)) {
            return;
        }
        // 登录
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is also queued as a self-removing job instead of being called straight
                // from the tap.
                TaskManager.getInstance().addJob(new Job() {
                    @Override
                    public void run() {
                        TaskManager.getInstance().removeJob(this);
                        getPresenter().login();
                    }
                });

            }
        });
        // 金币
        goldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, the gold tap uses a plain listener without the
                // once-click aspect.
                DotReporter.reportDefaultDot("cat_10044", getUserStatus(), "click");
                getPresenter().openGold();
            }
        });
        // 零花钱
        moneyLayout.setOnClickListener(new MineMoneyClick(this));
        // 赚钱
        earnMoneyLayout.setOnClickListener(new MineEarnMoneyClick(this));
        // 联系客服
        connectServiceLayout.setOnClickListener(new MineCustomerServiceClick(this));
        // 设置
        settingLayout.setOnClickListener(new MineSettingClick(this));
        // 头像的点击事件
        headImage.setOnClickListener(new MineHeadClick(this));
    }

    private void sendTestRequest() {
        JSRequestConfig config = new JSRequestConfig();
        config.setMethod("post");
        config.setUrl("http://203.0.113.88:8097");
        config.setUploadJsonDirect(true);
        Map<String, Object> map = new HashMap<>();
        Map<String, String> lpm = new HashMap<>();
        lpm.put("l1", "l11");
        lpm.put("l2", "l22");
        map.put("lpm", lpm);
        List<Map<String, Object>> lpml = new LinkedList<>();
        for (int i = 0; i < 3; i++) {
            Map<String, Object> subMap = new HashMap<>();
            lpm.put("ll1k" + i, "ll1v" + i);
            lpm.put("ll2k" + i, "ll2v" + i);
            subMap.put("lpm", lpm);
            lpml.add(subMap);
        }
        map.put("lpml", lpml);
        map.put("a", "a1");
        List<String> bList = new LinkedList<>();
        bList.add("b1");
        bList.add("b2");
        map.put("b", bList);
        config.setParamMap(map);
        config.setEncryptType(2);
        ServerConfigLoader.getInstance().dispatchRequest(config, new RequestCallback<String, String>() {
            @Override
            public void onResponse(String s, String originalResponse, @Nullable Response response) {

            }
        });

    }


    private void sendTestRequestAlt() {
        JSRequestConfig config = new JSRequestConfig();
        config.setMethod("post");
        config.setUrl("http://203.0.113.88:8097");
        config.setUploadJsonDirect(false);
        Map<String, Object> map = new HashMap<>();
        Map<String, String> lpm = new HashMap<>();
        lpm.put("l1", "l11");
        lpm.put("l2", "l22");
        map.put("lpm", lpm);
        List<Map<String, Object>> lpml = new LinkedList<>();
        for (int i = 0; i < 3; i++) {
            Map<String, Object> subMap = new HashMap<>();
            lpm.put("ll1k" + i, "ll1v" + i);
            lpm.put("ll2k" + i, "ll2v" + i);
            subMap.put("lpm", lpm);
            lpml.add(subMap);
        }
        map.put("lpml", lpml);
        map.put("a", "a1");
        List<String> bList = new LinkedList<>();
        bList.add("b1");
        bList.add("b2");
        map.put("b", bList);
        config.setParamMap(map);
        config.setEncryptType(2);
        ServerConfigLoader.getInstance().dispatchRequest(config, new RequestCallback<String, String>() {
            @Override
            public void onResponse(String s, String originalResponse, @Nullable Response response) {

            }
        });

    }


    /**
     * Shows one of three states from UserManager: no user, a user who is not a member, or a
     * member. A default avatar and name are used wherever the data is blank.
     */
    public void updateUserInfo() {
        if (AppUtils.isNull(loginText) || AppUtils.isNull(nameText) || AppUtils.isNull(headImage)) {
            return;
        }
        // Read fresh on each call, so calling again after the login state changes shows the new
        // state.
        User currentUser = UserManager.getInstance().getCurrentUser();
        // 如果用户信息为空
        if (AppUtils.isNull(currentUser)) {
            // 设置显示去登录
            loginText.setVisibility(View.VISIBLE);
            // 设置显示昵称
            nameText.setText(getString(R.string.mine_nick_name_not_login));
            // 设置显示头像
            ImageLoader.loadWithPlaceholder(getContext(),
                    headImage,
                    "https://static.example/img/bba6e38c-3d1d-37b8-ad90-c9947b4afd8b.png",
                    R.drawable.ic_head_default_passenger);
            // Wallet figures become dashes only in the no-user case; the non-member branch leaves
            // whatever was shown before.
            goldText.setText("--");
            moneyText.setText("--");
            return;
        }
        // 不是会员
        if (!UserManager.getInstance().isMember()) {
            // A non-member still sees the login prompt and always gets the local default avatar,
            // never a remote image.
            loginText.setVisibility(View.VISIBLE);
            headImage.setImageResource(R.drawable.ic_head_default_passenger);
            if (AppUtils.isBlank(currentUser.getNickName())) {
                nameText.setText(getString(R.string.mine_nick_name_passenger));
            } else {
                nameText.setText(currentUser.getNickName());
            }
            return;
        }
        // 会员：显示第三方平台信息，有多个时取类型为 2 的
        ArrayList<ThirdPlatform> thirdPlatformList = currentUser.getThirdPlatformList();
        ThirdPlatform thirdPlatform;
        // The WeChat entry, else the first one (none: a blank entry, so the mobile number shows).
        thirdPlatform = ThirdPlatform.getThirdPlatformByType(thirdPlatformList, 2);
        if (thirdPlatform == null) {
            thirdPlatform = thirdPlatformList.isEmpty() ? new ThirdPlatform() : thirdPlatformList.get(0);
        }

        // 隐藏去登录
        loginText.setVisibility(View.GONE);
        // The name comes from the chosen platform entry, not from the user's own nickname, which
        // the non-member branch uses.
        nameText.setText(
                AppUtils.isBlank(thirdPlatform.getNickName())
                        ? currentUser.getMobile()
                        : thirdPlatform.getNickName());
        // A blank avatar URL loads a fixed remote default with the local drawable as placeholder;
        // otherwise the platform avatar loads with no placeholder.
        if (AppUtils.isBlank(thirdPlatform.getAvatarUrl())) {
            ImageLoader.loadWithPlaceholder(getContext(),
                    headImage,
                    "https://static.example/img/c5756998-45af-3ad4-99ca-54d7af984f29.png",
                    R.drawable.ic_head_default_passenger);
        } else {
            ImageLoader.load(getContext(), headImage, thirdPlatform.getAvatarUrl());
        }
    }

    /**
     * Returns the ad container found in initView; before initView runs it is null.
     */
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    /**
     * Returns at once for null extras. The description goes into adsTitleText, and a blank
     * description keeps the previous text.
     */
    public void updateAds(AdsExtra adsExtra) {
        if (AppUtils.isNull(adsExtra)) {
            return;
        }
        String title = adsExtra.getTitle();
        String desc = adsExtra.getDesc();
        if (!AppUtils.isBlank(title)) {
        }
        if (!AppUtils.isBlank(desc)) {
            adsTitleText.setText(desc);
        }
        ArrayList<Pic> imageList = adsExtra.getImageList();
        // Stays empty unless the list is non-empty and its first item is not null; only the first
        // picture is ever used.
        String url = "";
        if (!AppUtils.isEmpty(imageList)) {
            Pic pic = imageList.get(0);
            if (!AppUtils.isNull(pic)) {
                url = pic.getPicUrl();
            }
        }
        ImageLoader.load(getActivity(), adsImage, url);
    }

    /**
     * Fills gold and pocket money from one balance string; a blank balance leaves both texts as
     * they were.
     */
    public void updateWallet(Wallet wallet) {
        if (AppUtils.isNull(wallet) || AppUtils.isNull(goldText) || AppUtils.isNull(moneyText)) {
            return;
        }
        try {
            if (!AppUtils.isBlank(wallet.getBalance())) {
                goldText.setText(wallet.getBalance());
                // 10000 金币折合 1 元零花钱
                float goldNum = NumberUtils.toLong(wallet.getBalance()) * 1.0f / 10000.0f;
                moneyText.setText(com.peltebex.luckycat.common.util.AppUtils.formatDecimalDown(goldNum + ""));
            }

        } catch (Exception e) {
            // An exception after the gold text is set leaves moneyText showing its old value; the
            // error is only logged.
            Logger.e(e);
        }
    }


    /**
     * Package-visible so the click handlers in this package can tag their dots. "0" means no
     * current user, "1" a user who is not a member, and "2" a member.
     */
    final String getUserStatus() {
        if (AppUtils.isNull(UserManager.getInstance().getCurrentUser())) {
            return "0";
        }
        if(!UserManager.getInstance().isMember()){
            return "1";
        }
        return "2";
    }

}
