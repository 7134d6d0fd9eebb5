/*
 * Settings screen. The layout's views are bound into the fields, each row or text gets its own
 * click listener in initListener, and the presenter does the actual work. initView sets the title,
 * back icon and version text. Each onResume refreshes the cache size and shows the logout text
 * only to members, while getLoginStateCode gives the user-center listener a code for its dot.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.bind.SettingPresenter;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.util.FileUtils;
import com.peltebex.luckycat.common.util.VersionInfo;

/**
 * @classNameDesc 【系统设置界面】
 */
@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {
    /**
     * Filled by SettingActivity_ViewBinding and set back to null by its unbind, which is why every
     * method below checks its views before use.
     */
    @BindView(R.id.rl_about_us)
    protected RelativeLayout rlAboutUs;
    @BindView(R.id.rl_check_for_updates)
    protected RelativeLayout rlCheckUpdate;
    @BindView(R.id.rl_clear_cache)
    protected RelativeLayout rlClearCache;
    @BindView(R.id.rl_common_problem)
    protected RelativeLayout rlCommonAq;
    @BindView(R.id.rl_user_center)
    protected RelativeLayout rlUserCenter;
    @BindView(R.id.tv_cache_size)
    protected TextView tvCacheSize;
    @BindView(R.id.tv_clear_cache)
    protected TextView tvClearCache;
    @BindView(R.id.tv_exit_login)
    protected TextView tvLogout;
    @BindView(R.id.tv_version_code)
    protected TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.setting));
        setBackIcon(R.drawable.ic_black_back);
        setVersionText();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reports dot cat_10051 with event "show" once per initData call; click dots are reported
        // by the listeners.
        DotReporter.reportDefaultDot("cat_10051", "", "show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the cache size and the logout
        // visibility follow the current state rather than the state at creation.
        refreshCacheSize();
        updateLogoutVisibility();
    }

    @Override
    protected void initListener() {
        // If AppUtils.isNull reports any of these six views, no listener is attached at all, not
        // even the long-click one further down.
        if (AppUtils.isNull(rlUserCenter)
                || AppUtils.isNull(rlCommonAq)
                || AppUtils.isNull(rlAboutUs)
                || AppUtils.isNull(tvClearCache)
                || AppUtils.isNull(rlCheckUpdate)
                || AppUtils.isNull(tvLogout)) {
            return;
        }

        rlUserCenter.setOnClickListener(new SettingUserCenterClick(this));

        rlCommonAq.setOnClickListener(new CommonProblemClick(this));

        rlAboutUs.setOnClickListener(new AboutUsClick(this));

        tvClearCache.setOnClickListener(new ClearCacheClick(this));

        rlCheckUpdate.setOnClickListener(new CheckUpdateClick(this));

        tvLogout.setOnClickListener(new LogoutClick(this));
        // Returning false marks the long press as not consumed, so Android handles it as it would
        // without this listener.
        rlClearCache.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    private void setVersionText() {
        if (AppUtils.isNull(tvVersion)) {
            return;
        }
        // The version name gets a leading "v", so a name of 1.2.0 is shown as v1.2.0.
        String strVersionName = "v" + VersionInfo.getVersionName(SettingActivity.this);
        setTextIfValid(tvVersion, strVersionName);
    }

    /**
     * Refreshes only the cache size text.
     */
    public void refreshCacheSize() {
        if (AppUtils.isNull(tvCacheSize)) {
            return;
        }
        // An exception from reading the cache size is only printed, and the old text stays in
        // place.
        try {
            tvCacheSize.setText(FileUtils.getTotalCacheSizeText(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLogoutVisibility() {
        if (AppUtils.isNull(tvLogout)) {
            return;
        }
        // Members see the logout text; for everyone else it is GONE, so it takes no space in the
        // layout.
        tvLogout.setVisibility(UserManager.getInstance().isMember() ? View.VISIBLE : View.GONE);
    }

    final String getLoginStateCode() {
        // Returns "0" when there is no current user, "1" for a user who is not a member, and "2"
        // for a member. SettingUserCenterClick uses it as the second argument of its dot.
        return AppUtils.isNull(UserManager.getInstance().getCurrentUser()) ? "0" : !UserManager.getInstance().isMember() ? "1" : "2";
    }
}
