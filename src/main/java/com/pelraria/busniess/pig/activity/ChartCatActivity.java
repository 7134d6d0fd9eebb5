/*
 * Shows four progress rates from a ProfitCatBean on a RadarView, with a hint line chosen from the
 * invite count or from the lowest rate. The bean arrives as the "chart" extra. The invite button
 * opens SharePresenter's invite flow and reports its dialog events. The increase-activity button
 * returns to the main page.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.state.ActivityStackUtils;
import com.pelraria.busniess.pig.bean.ProfitCatBean;
import com.pelraria.busniess.pig.presenter.SharePresenter;
import com.pelraria.busniess.pig.view.RadarView;
import com.pelraria.lib.common.utils.DimenUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

public class ChartCatActivity extends BaseActivity {


    /**
     * Read from the "chart" extra in refreshView; stays null if that extra is absent.
     */
    ProfitCatBean profitCat;
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;

    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.rv_radar)
    RadarView radarView;
    @Bind(R.id.tv_auto)
    TextView tv_auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_chart_cat);
        ButterKnife.bind(this);
        refreshView();
    }

    /**
     * Sets the title and title bar size, then fills the chart and hint. The page show event is
     * reported even when the extra is missing.
     */
    public void refreshView() {
        tvMiddle.setText(R.string.chart_sure_profits_cat);
        // The 60dp bar is made taller by the status bar height on API 19 and above, where the
        // padding moves the content below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            int status = StatusBarUtils.getStatusBarHeight((Context) this);
            fl_title.setPadding(0, status, 0, 0);
            ViewGroup.LayoutParams lp = fl_title.getLayoutParams();
            lp.height = StatusBarUtils.getStatusBarHeight((Context) this) + DimenUtils.dp2px(this, 60);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams lp = fl_title.getLayoutParams();
            lp.height = DimenUtils.dp2px(this, 60);
        }
        // With no "chart" extra, or a null bean, the radar and hint keep their layout defaults.
        if (getIntent().hasExtra("chart")) {
            profitCat = (ProfitCatBean) getIntent().getSerializableExtra("chart");
            if (profitCat != null) {
                radarView.setData(profitCat.video_rate, profitCat.invite_rate, profitCat.video_tribute_rate, profitCat.lv_rate);
                String text = "";
                // new_invite_num 0 gives the 8% hint and 1 to 3 give the 4% hint. Any other value,
                // including a negative one, falls through to the lowest-rate hint.
                if (profitCat.new_invite_num == 0) {
                    text = "偷偷告诉你，再邀请一个好友，进度可增加8%";
                } else if (profitCat.new_invite_num > 0 && profitCat.new_invite_num < 4) {
                    text = "偷偷告诉你，再邀请一个好友，进度可增加4%";
                } else {
                    // 提示当前进度最低的一项
                    double minInt = Math.min(Math.min(profitCat.video_rate, profitCat.invite_rate), Math.min(profitCat.video_tribute_rate, profitCat.lv_rate));
                    if (minInt == profitCat.video_tribute_rate) {
                        text = "偷偷告诉你，当前增加好友活跃度，可更快完成我的分红猫进度哦";
                    } else if (minInt == profitCat.invite_rate) {
                        text = "偷偷告诉你，当前增加好友数，可更快完成我的分红猫进度哦";
                    } else if (minInt == profitCat.lv_rate) {
                        text = "偷偷告诉你，当前提升灵猫等级，可更快完成我的分红猫进度哦";
                    } else if (minInt == profitCat.video_rate) {
                        text = "偷偷告诉你，当前多看视频，可更快完成我的分红猫进度哦";
                    }

                }
                tv_auto.setText(text);
            }
        }
        EventTracker.report("1000179","page","luckycat","","","show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Clicks reach here through the binder's debouncing listener; there is no extra ClickFilter
     * check.
     */
    @OnClick({R.id.tv_left, R.id.view_invitation_friend, R.id.view_increase_active})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.view_invitation_friend:
                // The invite callbacks are empty. The share listener reports the dialog's show and
                // close, with "1" or "2" marking which button was pressed.
                new SharePresenter().invite(this, new SharePresenter.InviteListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String desc) {
                    }
                }, new SharePresenter.ShareListener() {
                    @Override
                    public void onShow() {
                        EventTracker.report("1000180","page","luckycat","","","show");
                    }

                    @Override
                    public void onFirstButtonClick() {
                        EventTracker.report("1000180","page","luckycat","","1","click");
                    }

                    @Override
                    public void onSecondButtonClick() {
                        EventTracker.report("1000180","page","luckycat","","2","click");
                    }

                    @Override
                    public void onClose() {
                        EventTracker.report("1000180","page","luckycat","","","close");
                    }
                });
                // The entry click is reported right after the invite flow starts, whatever its
                // result.
                EventTracker.report("1000179","page","luckycat","","1","click");
                break;
            case R.id.view_increase_active:
                EventTracker.report("1000179","page","luckycat","","2","click");
                // Reports before leaving, because backToMainPage takes the user away from this
                // screen.
                ActivityStackUtils.backToMainPage();
                break;
        }
    }
}
