/*
 * Shows an introduction screen with two tabs: one with today's and cumulative share bonus, the
 * other with a global unlock progress bar, floating tips and a ticker of recent winners. onCreate
 * binds the views, shifts the top buttons below the status bar, selects the bonus tab and starts
 * three presenter requests. The presenters call back into showTeamIndex, showBonusInfo and
 * showRobotTips, which fill the views. The activity also observes the AppObservable singleton: it
 * posts an event for the first winner and accepts type-30 events carrying team data to refresh the
 * bonus amounts. Because ButterKnife.unbind in onDestroy nulls the views, the callbacks check a
 * view for null first.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppConstants;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.pig.bean.BonusInfo;
import com.pelraria.busniess.pig.bean.RobotInfo;
import com.pelraria.busniess.pig.bean.TeamIndexInfo;
import com.pelraria.busniess.pig.presenter.BonusPresenter;
import com.pelraria.busniess.pig.presenter.RobotPresenter;
import com.pelraria.busniess.pig.presenter.SharePresenter;
import com.pelraria.busniess.pig.presenter.TeamIndexPresenter;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.busniess.pig.view.BonusView;
import com.pelraria.busniess.pig.view.RobotView;
import com.pelraria.busniess.pig.view.TeamIndexView;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.TimeZone;

public class IntroductionActivity extends BaseActivity implements RobotView, BonusView, TeamIndexView, Observer {

    @Bind(R.id.flipper_messages)
    ViewFlipper view_flipper;
    @Bind(R.id.flipper_tips)
    ViewFlipper flipperTips;
    @Bind(R.id.iv_close)
    View iv_close;
    @Bind(R.id.iv_help)
    View iv_help;
    @Bind(R.id.progressbar_new)
    ProgressBar progressbarNew;
    @Bind(R.id.tv_bonus)
    TextView tvTotalIncome;
    @Bind(R.id.tv_my_progress)
    TextView tvMyProgress;
    @Bind(R.id.tv_total_text)
    TextView tvTotalText;
    @Bind(R.id.tv_today_income)
    TextView tvTodayBonus;
    @Bind(R.id.tv_my_bonus)
    TextView tvMyBonus;
    @Bind(R.id.tv_today_income_per)
    TextView tvTodayIncomePer;
    @Bind(R.id.tv_global_income)
    TextView tvGlobalIncome;
    @Bind(R.id.tv_bottom_text)
    TextView tvBottomText;
    @Bind(R.id.tv_today_text)
    TextView tvTodayText;
    @Bind(R.id.v_my_bonus_line)
    View vMyBonusLine;
    @Bind(R.id.v_my_progress_line)
    View vMyPogressLine;


    /**
     * Presenters are created lazily and reused; onDestroy destroys the team and bonus ones.
     */
    private TeamIndexPresenter teamPresenter;

    private BonusPresenter bonusPresenter;
    private RobotPresenter robotPresenter;

    /**
     * Records whether the tips flipper got content in the last showBonusInfo call, so
     * switchProgressMode knows whether to show and restart it when the progress tab opens.
     */
    private boolean tipsFlipping;

    /**
     * Order matters here. ButterKnife.bind must come before adjustTopMargins and loadPresenters,
     * which both read bound fields. The observer added here is removed in onDestroy so the
     * singleton stops holding this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        EventTracker.report("1000076","page", "luckycat","","","show");//数据上报
        ButterKnife.bind(this);
        AppObservable.getInstance().addObserver(this);
        adjustTopMargins();
        loadPresenters();
    }

    public int getLayoutId() {
        return R.layout.activity_introduction;
    }


    /**
     * Sets the bonus tab as the starting state, then adds the status bar height to the top margins
     * of the close and help buttons so they sit below it. The casts require both buttons to have
     * FrameLayout parents, and calling this a second time would add the height again.
     */
    public void adjustTopMargins() {
        showBonusTab();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_close.getLayoutParams();
        layoutParams.topMargin += StatusBarUtils.getStatusBarHeight((Context) this);
        iv_close.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) iv_help.getLayoutParams();
        layoutParams2.topMargin += StatusBarUtils.getStatusBarHeight((Context) this);
        iv_help.setLayoutParams(layoutParams2);

    }


    /**
     * Each presenter is created on first use and then asked for data. Results arrive through
     * showTeamIndex, showBonusInfo and showRobotTips.
     */
    public void loadPresenters() {
        if (this.teamPresenter == null) {
            teamPresenter = new TeamIndexPresenter(this, this);
        }
        teamPresenter.requestTeamIndex();

        if (this.bonusPresenter == null) {
            this.bonusPresenter = new BonusPresenter(this, this);
        }
        bonusPresenter.requestBonusInfo();

        if (this.robotPresenter == null) {
            this.robotPresenter = new RobotPresenter(this, this);
        }
        robotPresenter.requestRobots(10);
    }

    @Override
    public void showRobotTips(RobotInfo robotInfo) {
        // unbind in onDestroy nulls the views, so a late response returns here without touching
        // them.
        if (this.view_flipper == null) {
            return;
        }
        if (robotInfo != null && robotInfo.getData() != null && robotInfo.getData().size() > 0) {
            this.view_flipper.setVisibility(View.VISIBLE);
            // Each entry becomes one opaque-white 13sp line appended to the flipper. Existing
            // children are not removed first, so a second call adds to the earlier lines.
            for (int i = 0; i < robotInfo.getData().size(); i++) {
                RobotInfo.DataBean dataBean = robotInfo.getData().get(i);
                TextView textView = new TextView(this);
                textView.setTextSize(13);
                textView.setTextColor(0xffffffff);
                String nikeName = dataBean.getNick_name();
                // Masks the nickname: at most four characters are kept, then only the first and
                // last show around three asterisks. For example, "abcdef" becomes "abcd" and then
                // "a***d", and "x" becomes "x***"; an empty name is left as is.
                if(nikeName.length() > 4){
                    nikeName = nikeName.substring(0,4);
                }
                if(nikeName.length() > 1){
                    nikeName = nikeName.charAt(0) + "***" + nikeName.charAt(nikeName.length()-1);
                }
                else if(nikeName.length() == 1){
                    nikeName = nikeName.charAt(0) + "***";
                }
                // The shown time is random and falls before the current hour in UTC+8, except at
                // hour 0, where it stays 0. At 15:xx, for example, the hour is drawn from 0 to 14.
                // Minutes run from 0 to 59, and both parts are zero-padded, so 7 shows as "07".
                Calendar mCalendar =  Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));//东八区时间
                Random random = new Random();
                int hour = 0;
                if(mCalendar.get(Calendar.HOUR_OF_DAY) > 0) {
                    hour = random.nextInt(mCalendar.get(Calendar.HOUR_OF_DAY));
                }
                int minute = random.nextInt(60);
                String ch = "恭喜"+ nikeName +"于今日"+ (hour < 10? ("0" + hour) : hour) +":"+(minute < 10?("0"+minute):minute)+"获得一只全球分红猫";
                // The built text is stored back on the entry, so observers of the event below
                // receive it with the other fields.
                dataBean.setHtml(ch);
                textView.setText(Html.fromHtml(ch,null,null));
                this.view_flipper.addView(textView);
                // Only the first entry is published, as a type-30 AppEvent carrying a
                // RobotInfo.DataBean. This activity's own update acts only on
                // TeamIndexInfo.DataBean payloads, so it passes over this one.
                if (i == 0) {
                    AppEvent appEvent = new AppEvent();
                    appEvent.setType(30);
                    appEvent.setData(dataBean);
                    AppObservable.getInstance().notifyEvent(appEvent);
                }
            }
            // Flipping starts only when there was at least one entry; with none, the whole ticker
            // is hidden.
            this.view_flipper.setFlipInterval(2000);
            this.view_flipper.startFlipping();
        } else {
            this.view_flipper.setVisibility(View.GONE);//数据为空,隐藏
        }
    }


    @Override
    public void showBonusInfo(final BonusInfo bonusInfo) {
        // progressbarNew serves as the unbound check for every view used here, since unbind clears
        // them together.
        if (progressbarNew == null || bonusInfo == null || bonusInfo.getData() == null) {
            return;
        }
        tvTodayIncomePer.setText(Html.fromHtml(
                "<font><strong>今日每人分红</strong></font>"
                        + "<font color='#F55D15'><strong><size>" + bonusInfo.getData().getYtdavgrmb() + "元</size></strong></font>"
                , null
                , new CoinImageGetter(20)));

        // Progress is counted in units of 1/100000. The secondary bar shows the real schedule, and
        // the primary bar runs 4000 units ahead. For example, a schedule of 25000 gives secondary
        // 25000, primary 29000, and text of 25.00 percent from 25000 * 100 / 100000.
        progressbarNew.setMax(100000);
        progressbarNew.setSecondaryProgress(bonusInfo.getData().getNew_schedule());
        progressbarNew.setProgress(bonusInfo.getData().getNew_schedule() + 4000);
        tvGlobalIncome.setText("已解锁" + NumberUtils.format(bonusInfo.getData().getNew_schedule() * 100.0 / 100000.0, 2) + "%，解锁后必得分红猫");
        //必出目标
        int target = (100000 - bonusInfo.getData().getNew_schedule());
        // When fewer than 4000 units remain (a schedule above 96000), the tips are hidden and
        // tipsFlipping is cleared. Otherwise the tips are rebuilt from the tip list, replacing
        // earlier children.
        if (target < 4000) {//冗余4000
            flipperTips.stopFlipping();
            flipperTips.setVisibility(View.GONE);
            tipsFlipping = false;
        } else {
            List<String> notices = bonusInfo.getData().getTips();
            if (notices != null && notices.size() > 0) {
                flipperTips.removeAllViews();
                for (int i = 0; i < notices.size(); i++) {
                    String info = notices.get(i);
                    TextView textView = new TextView(this);
                    textView.setTextSize(10);
                    textView.setTextColor(0xffffffff);
                    textView.setText(info);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    flipperTips.addView(textView, layoutParams);
                }
                flipperTips.setFlipInterval(2000);
                // Runs later from the view's message queue. By then onDestroy may have unbound the
                // views, which is why the Runnable checks flipperTips again.
                flipperTips.post(new Runnable() {
                    @Override
                    public void run() {
                        if (flipperTips == null) {
                            return;
                        }
                        // Places the tips over the progress point: the width left after
                        // subtracting dp_60 is scaled by schedule / 100000, and dp_35 is then
                        // subtracted. For example, with a 1080 px screen, dp_60 at 180 px and
                        // dp_35 at 105 px, a schedule of 25000 gives 900 * 0.25 - 105 = 120 px.
                        float trans = (StatusBarUtils.getScreenWidth((Context) IntroductionActivity.this) - getResources().getDimensionPixelSize(R.dimen.dp_60)) * (bonusInfo.getData().getNew_schedule() * 1f / 100000f) - (getResources().getDimensionPixelSize(R.dimen.dp_35));//计算提示框的位置
                        flipperTips.setTranslationX(trans);
                    }
                });
                // Flipping is not started here; switchProgressMode starts it when the progress tab
                // is shown.
                tipsFlipping = true;
            } else {
                flipperTips.setVisibility(View.GONE);
                tipsFlipping = false;
            }
        }

    }

    /**
     * Uses the same lazy creation as loadPresenters, so this can be called before loadPresenters
     * has created the presenter.
     */
    @Override
    public void refreshBonus() {
        if (this.bonusPresenter == null) {
            this.bonusPresenter = new BonusPresenter(this, this);
        }
        bonusPresenter.requestBonusInfo();
    }

    @Override
    public void showTeamIndex(TeamIndexInfo teamIndexInfo) {
        // tvTodayBonus serves as the unbound check. A null response or missing data leaves the
        // amounts unchanged.
        if (tvTodayBonus == null) {
            return;
        }
        if (teamIndexInfo != null && teamIndexInfo.getData() != null) {
            setShareBonus(teamIndexInfo.getData().getToday_share_bonus(), teamIndexInfo.getData().getUmulative_share_bonus());
        }
    }

    /**
     * Both amounts arrive in units of 1/10000 and are shown divided by 10000 with two decimals;
     * for example, 12345 is formatted from 1.2345. Zero shows as a plain "0".
     */
    private void setShareBonus(int todayBonus, int totalBonus) {
        tvTodayBonus.setText(Html.fromHtml(
                "<font><strong>" + (todayBonus == 0 ? "0" : "" + NumberUtils.format(todayBonus * 1d / 10000d, 2)) + "</strong></font>"
                        + "<font color='#F55D15'><strong><size>" + "元" + "</size></strong></font>"
                , null
                , new CoinImageGetter(12)));
        tvTotalIncome.setText(Html.fromHtml(
                "<font><strong>" + (totalBonus == 0 ? "0" : "" + NumberUtils.format(totalBonus * 1d / 10000d, 2)) + "</strong></font>"
                        + "<font color='#F55D15'><strong><size>" + "元" + "</size></strong></font>"
                , null
                , new CoinImageGetter(12)));
    }

    /**
     * true shows the progress tab's views and hides the bonus amounts; false does the reverse. The
     * tips flipper is stopped in every branch and restarted only when tipsFlipping is set, so
     * hidden tips never keep flipping.
     */
    private void switchProgressMode(boolean flag) {
        if (flag) {
            progressbarNew.setVisibility(View.VISIBLE);
            tvGlobalIncome.setVisibility(View.VISIBLE);
            tvBottomText.setVisibility(View.VISIBLE);
            tvTodayBonus.setVisibility(View.GONE);
            tvTodayText.setVisibility(View.GONE);
            tvTotalIncome.setVisibility(View.GONE);
            tvTotalText.setVisibility(View.GONE);
            // Stopping before starting restarts the flip cycle if it was already running.
            if (tipsFlipping) {
                flipperTips.stopFlipping();
                flipperTips.startFlipping();
                flipperTips.setVisibility(View.VISIBLE);
            } else {
                flipperTips.stopFlipping();
                flipperTips.setVisibility(View.GONE);
            }
        } else {
            tvTodayBonus.setVisibility(View.VISIBLE);
            tvTodayText.setVisibility(View.VISIBLE);
            tvTotalIncome.setVisibility(View.VISIBLE);
            tvTotalText.setVisibility(View.VISIBLE);
            progressbarNew.setVisibility(View.GONE);
            tvGlobalIncome.setVisibility(View.GONE);
            tvBottomText.setVisibility(View.GONE);
            flipperTips.stopFlipping();
            flipperTips.setVisibility(View.GONE);
        }
    }


    /**
     * The observer is removed, the team and bonus presenters are destroyed and both flippers are
     * stopped before ButterKnife.unbind nulls the view fields, because the stop calls need the
     * views still bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        if (teamPresenter != null) {
            teamPresenter.destroy();
        }
        if (bonusPresenter != null) {
            bonusPresenter.destroy();
        }
        // 停止重复动画
        if (view_flipper != null) {
            view_flipper.stopFlipping();
        }
        if (flipperTips != null) {
            flipperTips.stopFlipping();
        }
        ButterKnife.unbind(this);
    }

    /**
     * The ViewBinder also wires these five ids, attaching a debounced listener for each.
     */
    @OnClick({R.id.iv_close, R.id.iv_help, R.id.btn_share, R.id.tv_my_bonus, R.id.tv_my_progress})

    public void onViewClicked(View view) {
        // Dispatches on the clicked id; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.iv_close://关闭
                // finish only schedules the close, so the report on the next line still runs.
                finish();
                EventTracker.report("1000076","page", "luckycat","","","close");//数据上报
                break;
            case R.id.btn_share: //立即分享
                new SharePresenter().invite(this,new SharePresenter.InviteListener(){

                    @Override
                    public void onSuccess(String rmb) {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
                EventTracker.report("1000077","actclick","luckycat","","7","click");//数据上报
                break;

            case R.id.iv_help:
                // Opens the help page through H5Launcher with the constant URL, then reports the
                // click.
                H5Launcher.open(IntroductionActivity.this, AppConstants.PIG_HELP_URL);
                EventTracker.report("1000076","page", "luckycat","","","click");
                break;
            case R.id.tv_my_bonus:
                showBonusTab();
                break;
            case R.id.tv_my_progress:
                // Mirrors showBonusTab with the underline, colours and sizes swapped: the progress
                // label gets colour 0xffbf864a and 17sp, and the bonus label gets 14sp.
                vMyBonusLine.setVisibility(View.GONE);
                vMyPogressLine.setVisibility(View.VISIBLE);
                tvMyBonus.setTextColor(0xffcbb49a);
                tvMyProgress.setTextColor(0xffbf864a);
                tvMyBonus.setTextSize(14);
                tvMyProgress.setTextSize(17);
                switchProgressMode(true);
                break;

        }
    }

    /**
     * Selects the bonus tab: its underline is shown, its label gets colour 0xffbf864a and 17sp
     * text, and the bonus amounts replace the progress views.
     */
    private void showBonusTab() {
        vMyBonusLine.setVisibility(View.VISIBLE);
        vMyPogressLine.setVisibility(View.GONE);
        tvMyBonus.setTextColor(0xffbf864a);
        tvMyProgress.setTextColor(0xffcbb49a);
        tvMyBonus.setTextSize(17);
        tvMyProgress.setTextSize(14);
        switchProgressMode(false);
    }

    /**
     * Called by AppObservable for each event it broadcasts. Only type-30 events whose data is a
     * TeamIndexInfo.DataBean update the amounts; anything else is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            if (appEvent.getType() == 30) {
                Object object = appEvent.getData();
                if (object != null && object instanceof TeamIndexInfo.DataBean) {
                    TeamIndexInfo.DataBean dataBean = (TeamIndexInfo.DataBean) object;
                    if (arg != null) {
                        setShareBonus(dataBean.getToday_share_bonus(), dataBean.getUmulative_share_bonus());
                    }
                }
            }
        }
    }
}
