/*
 * Shows a settings screen as a list of rows. onCreate sets the layout, binds views through
 * ButterKnife and registers with AppObservable. It then runs initViews before initSettingItems,
 * because initSettingItems uses the adapter that initViews creates. Row clicks return through
 * onItemClick, which dispatches on each bean's tag to a dialog, a screen, a web page or the update
 * check. The clear-cache and logout actions go through one CommonDialog callback keyed by a string
 * id, and observer events refresh the header row or close the screen until onDestroy removes the
 * observer and unbinds the views.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.config.AppConfigUtils;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.AppConstants;
import com.pelraria.business.update.manager.UpdateManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.lib.common.utils.CacheUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 设置
 */

public class SettingPigActivity extends BaseActivity implements CommonSettingAdapter.SettingItemClickListener, Observer {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    private CommonSettingAdapter settingAdapter;
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;
    /**
     * Shared by both confirmation dialogs. The string id passed to CommonDialog.create comes back
     * as str, which is how each method tells a cache-clear dialog from a logout dialog; cancelling
     * either one changes nothing.
     */
    private CommonDialog.DialogClickListener dialogCallback = new CommonDialog.DialogClickListener() {
        @Override
        public void onCancel(String str) {
            if ("dialog_from_clear_cache".equals(str)) {
            } else if ("dialog_from_exit_login".equals(str)) {

            }
        }

        @Override
        public void onConfirm(String str) {
            // Confirming the cache dialog clears the cache and then shows the success toast.
            // Confirming the logout dialog runs logout, which also finishes this screen.
            if ("dialog_from_clear_cache".equals(str)) {
                clearCache();
                ToastUtils.show(R.string.clear_success);
            } else if ("dialog_from_exit_login".equals(str)) {
                logout();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        EventTracker.track("1000015", "actclick", "luckycat", "", "", "show");
        // Binding must come before initViews, which dereferences recyclerview, tvMiddle and
        // fl_title. The observer registered on the next line is removed again in onDestroy.
        ButterKnife.bind(this);
        AppObservable.getInstance().addObserver(this);
        initViews();
        initSettingItems();
    }


    /**
     * Builds a fixed order of 15 beans: the Top header at index 0, then seven Normal rows, each
     * preceded by a Divider. Index 0 is the row that update() refreshes. Divider beans have empty
     * tags, so onItemClick matches no branch for them. addSettingBeans appends, so calling this
     * method a second time would list every row twice.
     */
    public void initSettingItems() {
        List<SettingInfo.SettingBean> settingItems = new ArrayList<>();
        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_head",
                "",
                0,
                R.drawable.ic_go,
                "",
                SettingInfo.SettingLayoutStyle.Top));
        settingItems.add(new SettingInfo.SettingBean(
                "",
                "",
                0,
                0,
                "",
                SettingInfo.SettingLayoutStyle.Divider));

        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_clear",
                "清理缓存",
                0,
                R.drawable.ic_go,
                "",
                SettingInfo.SettingLayoutStyle.Normal));
        settingItems.add(new SettingInfo.SettingBean(
                "",
                "",
                0,
                0,
                "",
                SettingInfo.SettingLayoutStyle.Divider));
        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_bind",
                "绑定账号",
                0,
                R.drawable.ic_go,
                "",
                SettingInfo.SettingLayoutStyle.Normal));
        settingItems.add(new SettingInfo.SettingBean(
                "",
                "",
                0,
                0,
                "",
                SettingInfo.SettingLayoutStyle.Divider));
        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_feedback",
                "反馈投诉",
                0,
                R.drawable.ic_go,
                "",
                SettingInfo.SettingLayoutStyle.Normal));

        settingItems.add(new SettingInfo.SettingBean(
                "",
                "",
                0,
                0,
                "",
                SettingInfo.SettingLayoutStyle.Divider));
        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_complaint",
                "常见问题",
                0,
                R.drawable.ic_go,
                "",
                SettingInfo.SettingLayoutStyle.Normal));

        settingItems.add(new SettingInfo.SettingBean(
                "",
                "",
                0,
                0,
                "",
                SettingInfo.SettingLayoutStyle.Divider));
        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_about",
                "关于我们",
                0,
                R.drawable.ic_go,
                "",
                SettingInfo.SettingLayoutStyle.Normal));
        settingItems.add(new SettingInfo.SettingBean(
                "",
                "",
                0,
                0,
                "",
                SettingInfo.SettingLayoutStyle.Divider));
        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_server",
                "客服信息",
                0,
                R.drawable.ic_go,
                "",
                SettingInfo.SettingLayoutStyle.Normal));
        settingItems.add(new SettingInfo.SettingBean(
                "",
                "",
                0,
                0,
                "",
                SettingInfo.SettingLayoutStyle.Divider));
        // The tips text on the update row shows the current version with a V prefix; for example,
        // a version name of 1.2.0 gives V1.2.0.
        settingItems.add(new SettingInfo.SettingBean(
                "tag_setting_update",
                "检查更新",
                0,
                R.drawable.ic_go,
                "V" + AppConfigUtils.getVersionName(),
                SettingInfo.SettingLayoutStyle.Normal));

        // Needs settingAdapter, which initViews creates, so initViews must run first.
        settingAdapter.addSettingBeans(settingItems);
        settingAdapter.setItemClickListener(this);
    }



    /**
     * Sets a vertical LinearLayoutManager, then creates the adapter and attaches it. On KITKAT and
     * later, the title bar gets top padding equal to the status bar height so that its content
     * starts below the status bar. On older versions the padding is zero.
     */
    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        settingAdapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(settingAdapter);
        tvMiddle.setText(R.string.setting);
        settingAdapter.setItemClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        } else {

            fl_title.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override

    public void onItemClick(View v, int position) {
        // The position comes from the row view's tag, which the adapter sets in onBindViewHolder.
        // Each branch matches one tag, and a tag that matches nothing, such as a divider's empty
        // tag, does nothing. The bind row and the head row both open PersonalCenterActivity and
        // differ only in the boolean flag.
        SettingInfo.SettingBean settingBean = settingAdapter.getSettingBean(position);
        if ("tag_setting_clear".equals(settingBean.getTag())) {
            // Asks for confirmation first; the id dialog_from_clear_cache sends a confirm to
            // clearCache through dialogCallback.
            CommonDialog.create(this,
                    this.getString(R.string.is_determine_clear_cache), "dialog_from_clear_cache",
                    this.dialogCallback).show();
        } else if ("tag_setting_bind".equals(settingBean.getTag())) {
            EventTracker.track("1000015", "actclick", "luckycat", "", "2", "click");
            PersonalCenterActivity.start(this, true);
        } else if ("tag_setting_complaint".equals(settingBean.getTag())) {// 常见问题
            EventTracker.track("1000015", "actclick", "luckycat", "", "3", "click");
            H5Launcher.open(this, AppConstants.COMMON_PROBLEM_URL);
        } else if ("tag_setting_feedback".equals(settingBean.getTag())) {
            FeedbackActivity.start(this);
        } else if ("tag_setting_about".equals(settingBean.getTag())) {
            EventTracker.track("1000015", "actclick", "luckycat", "", "4", "click");
            H5Launcher.open(this, AppConstants.ABOUT_US_URL);
        } else if ("tag_setting_head".equals(settingBean.getTag())) {
            EventTracker.track("1000015", "actclick", "luckycat", "", "1", "click");
            PersonalCenterActivity.start(this, false);
        } else if ("tag_setting_update".equals(settingBean.getTag())) {
            //检查更新
            EventTracker.track("1000015", "actclick", "luckycat", "", "6", "click");
            UpdateManager.getInstance().checkUpdate(this, 1);
        } else if ("tag_setting_server".equals(settingBean.getTag())) {
            H5Launcher.open(this, AppConstants.CUSTOMER_SERVICE_URL);
        }else if("tag_setting_logout".equals(settingBean.getTag())){
            H5Launcher.open(this, AppConstants.ACCOUNT_LOGOUT_URL);
        }


    }


    public int getLayoutId() {
        return R.layout.activity_pig_setting;
    }

    /**
     * Handles the two buttons wired up in the binder. Exit asks for confirmation before logging
     * out. tv_left closes the screen, and its tracking call still runs after finish(), because
     * finish() only schedules the activity to close.
     */
    @OnClick({R.id.btn_login_exit, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_login_exit:
                EventTracker.track("1000015", "actclick", "luckycat", "", "7", "click");
                CommonDialog.create(this,
                        this.getString(R.string.is_exit_login), "dialog_from_exit_login",
                        this.dialogCallback).show();
                break;
            case R.id.tv_left:
                finish();
                EventTracker.track("1000015", "actclick", "luckycat", "", "", "close");
                break;
        }
    }

    /**
     * Only AppEvent payloads are handled. Types 16 and 20 rebind row 0, the Top header, which
     * makes the adapter read the avatar and nickname from AccountManager again. Type 6 closes the
     * screen. The null check covers an event that arrives between addObserver and initViews in
     * onCreate.
     */
    @Override
    public void update(Observable o, Object obj) {
        if (obj instanceof AppEvent) {
            int code = ((AppEvent) obj).getType();
            switch (code) {
                case 16:
                case 20:
                    if (settingAdapter != null) {
                        settingAdapter.notifyItemChanged(0);
                    }
                    break;
                case 6:
                    finish();
                    break;
            }
        }
    }


    /**
     * Clears the account through AccountManager, opens the login screen, then finishes this screen
     * so that going back does not return to settings.
     */
    private void logout() {
        AccountManager.getInstance(this).logout();
        LoginPigActivity.start(this);
        finish();
    }

    /**
     * Passes the application context rather than the activity to CacheUtils.
     */
    private void clearCache() {
        CacheUtils.clearCache(this.getApplicationContext());
    }
}
