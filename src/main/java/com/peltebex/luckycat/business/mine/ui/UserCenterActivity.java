/*
 * Shows the user-centre screen for members: a header with a nickname and avatar taken from the
 * current user's third-platform entries, and labels that tell whether platform types 2 and 10 are
 * bound. initView closes the screen for non-members, and initListener attaches the three row
 * listeners. Every onResume asks the UserCenterPresenter to refresh. refreshUserInfo redraws the
 * header and both labels from UserManager's current user; a missing user or an empty platform list
 * only resets the labels to unbound.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.CircleImageView;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.bind.UserCenterPresenter;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;
import com.peltebex.luckycat.common.image.ImageLoader;

import java.util.ArrayList;

/**
 *  用户中心
 **/
@RequiresPresenter(UserCenterPresenter.class)
public class UserCenterActivity extends BaseActivity<UserCenterPresenter> {

    /**
     * Set by UserCenterActivity_ViewBinding from these ids and set back to null by its unbind,
     * which is why initListener and the update methods check them for null before use.
     */
    @BindView(R.id.rl_personal_portrait)
    protected RelativeLayout rlHead;
    @BindView(R.id.rl_personal_name)
    protected RelativeLayout rlName;
    @BindView(R.id.rl_personal_phone_bind)
    protected RelativeLayout rlBindMobile;
    @BindView(R.id.rl_personal_third_bind)
    protected RelativeLayout rlBindWx;

    @BindView(R.id.tv_personal_phone_bind_value)
    protected TextView tvMobileBind;
    @BindView(R.id.tv_personal_name)
    protected TextView tvNickName;
    @BindView(R.id.txt_personal_third_bind_value)
    protected TextView tvWxBind;
    @BindView(R.id.civ_head)
    protected CircleImageView civHead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title and back icon are set before the member check, so they are applied even on the
        // path that finishes the screen.
        setTitleText(getResources().getString(R.string.user_center));
        setBackIcon(R.drawable.ic_black_back);
        // Non-members are finished and return here before fillHeader, so the header is filled only
        // for members.
        if (!UserManager.getInstance().isMember()) {
            finishActivity(true);
            return;
        }
        fillHeader();
    }

    /**
     * 设置头部信息模块显示内容
     */
    private void fillHeader() {
        // Picks the platform entry that supplies name and avatar: the WeChat entry, else the first
        // one (none: a blank entry, so the mobile number shows).
        User user = UserManager.getInstance().getCurrentUser();
        ThirdPlatform thirdPlatform;
        // Expects a current user with a platform list; refreshUserInfo calls this only after its
        // own null and empty checks pass.
        ArrayList<ThirdPlatform> thirdPlatforms = user.getThirdPlatformList();
        thirdPlatform = ThirdPlatform.getThirdPlatformByType(thirdPlatforms, 2);
        if (thirdPlatform == null) {
            thirdPlatform = thirdPlatforms.isEmpty() ? new ThirdPlatform() : thirdPlatforms.get(0);
        }

        // For example, the nickname "Lucky" is shown as it is, while an empty nickname shows the
        // user's mobile number instead.
        tvNickName.setText(AppUtils.isEmpty(thirdPlatform.getNickName()) ? user.getMobile() : thirdPlatform.getNickName());
        if (AppUtils.isEmpty(thirdPlatform.getAvatarUrl())) {
            // With no avatar URL, a fixed default image is requested and the
            // ic_head_default_passenger drawable is shown as a placeholder; otherwise the entry's
            // own URL is loaded.
            ImageLoader.loadWithPlaceholder(this, civHead, "https://images.example/default/c5756998-45af-3ad4-99ca-54d7af984f29.png", R.drawable.ic_head_default_passenger);
        } else {
            ImageLoader.load(this, civHead, thirdPlatform.getAvatarUrl());
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        DotReporter.reportDefaultDot("cat_10061", "", "show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to refresh each time the screen resumes; refreshUserInfo is the
        // public method that redraws the header and the bind labels from UserManager's current
        // user.
        getPresenter().refresh();
    }

    @Override
    protected void initListener() {
        // If any of the three rows is null, no listener is set, so the listeners are attached all
        // together or not at all.
        if (AppUtils.isNull(rlHead) || AppUtils.isNull(rlBindMobile) || AppUtils.isNull(rlBindWx)) {
            return;
        }
        // Each listener keeps this activity; the two bind listeners use it to reach the presenter
        // from their click bodies.
        rlHead.setOnClickListener(new UserCenterHeadClick(this));
        rlBindMobile.setOnClickListener(new UserCenterMobileBindClick(this));
        rlBindWx.setOnClickListener(new UserCenterWechatBindClick(this));
    }

    /**
     * 刷新头部信息及绑定状态
     */
    public void refreshUserInfo() {
        // A missing user or an empty platform list shows both rows as unbound; else the header is
        // redrawn, then the bind rows.
        User user = UserManager.getInstance().getCurrentUser();
        if (AppUtils.isNull(user) || AppUtils.isCollectionEmpty(user.getThirdPlatformList())) {
            updateWxBindStatus(false);
            updateMobileBindStatus(false);
            return;
        }
        fillHeader();
        ArrayList<ThirdPlatform> thirdPlatforms = user.getThirdPlatformList();
        // Type 2 decides the WeChat label and type 10 the mobile label; for example, a list with
        // only a type 2 entry shows WeChat as bound and mobile as unbound.
        boolean isBindWx = !AppUtils.isNull(ThirdPlatform.getThirdPlatformByType(thirdPlatforms, 2));
        updateWxBindStatus(isBindWx);

        boolean isBindMobile = !AppUtils.isNull(ThirdPlatform.getThirdPlatformByType(thirdPlatforms, 10));
        updateMobileBindStatus(isBindMobile);
    }

    /**
     * 根据手机绑定状态更新显示内容
     */
    private void updateMobileBindStatus(boolean bound) {
        // The label is left unchanged when the view is unbound; true selects bind_success, and
        // false selects bind_failed.
        if (!AppUtils.isNull(tvMobileBind)) {
            setTextResource(tvMobileBind, bound ? R.string.bind_success : R.string.bind_failed);
        }
    }

    /**
     * 根据微信绑定状态更新显示内容
     */
    private void updateWxBindStatus(boolean bound) {
        if (AppUtils.isNull(tvWxBind)) return;
        if (bound) {
            tvWxBind.setText(getString(R.string.bind_success));
        } else {
            tvWxBind.setText(getString(R.string.bind_failed));
        }
    }
}
