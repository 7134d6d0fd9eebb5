/*
 * Shows a page of invitation counts, bonus-cat progress and team income figures, and keeps them up
 * to date. Presenters load the data and call back into the show methods, which fill the bound
 * views. The fragment also observes the app-wide AppObservable, and some of its own events come
 * back to it there: a refresh posts type 31, which loads the team index, and showBonus posts type
 * 29, which starts a once-per-second countdown. The root view is inflated, bound and loaded only
 * once per fragment instance, while each visibility change schedules a refresh half a second
 * later.
 */
package com.pelraria.busniess.pig.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.pig.activity.InComeActivity;
import com.pelraria.busniess.pig.activity.MypupilActivity;
import com.pelraria.busniess.pig.activity.ProfitCatActivity;
import com.pelraria.busniess.pig.bean.BonusInfo;
import com.pelraria.busniess.pig.bean.MyInvitationInfo;
import com.pelraria.busniess.pig.bean.RobotInfo;
import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.busniess.pig.bean.TaskRewardInfo;
import com.pelraria.busniess.pig.bean.TeamIndexInfo;
import com.pelraria.busniess.pig.presenter.BonusPresenter;
import com.pelraria.busniess.pig.presenter.IncomePresenter;
import com.pelraria.busniess.pig.presenter.RobotPresenter;
import com.pelraria.busniess.pig.presenter.SharePresenter;
import com.pelraria.busniess.pig.presenter.TeamContributePresenter;
import com.pelraria.busniess.pig.presenter.TeamIndexPresenter;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.busniess.pig.view.BonusView;
import com.pelraria.busniess.pig.view.DataView;
import com.pelraria.busniess.pig.view.DynamicCatView;
import com.pelraria.busniess.pig.view.InviteView;
import com.pelraria.busniess.pig.view.RobotView;
import com.pelraria.busniess.pig.view.TeamIndexView;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements the five view interfaces so that each presenter built with this fragment as its view
 * can call back into it. Implementing Observer lets AppObservable deliver AppEvent objects to
 * update.
 */
public class SignInFragment extends Fragment implements RobotView, DataView, BonusView, InviteView, TeamIndexView,
        Observer {

    /**
     * Inflated once and kept for the fragment's lifetime; onCreateView returns this same instance
     * on every later call.
     */
    private View rootView;
    @Bind(R.id.iv_cat)
    DynamicCatView ivCat;
    @Bind(R.id.tv_bottom_text)
    TextView tvBottomText;
    @Bind(R.id.iv_cat_center)
    ImageView ivCatCenter;
    @Bind(R.id.tv_tips_center)
    TextView tvTipsCenter;
    @Bind(R.id.tv_global_income_center)
    TextView tvGobalIncomeCenter;
    @Bind(R.id.view_flipper)
    ViewFlipper view_flipper;
    @Bind(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @Bind(R.id.tv_global_title)
    TextView tvGlobalTitle;
    @Bind(R.id.flipper_tips)
    ViewFlipper flipperTips;
    @Bind(R.id.flipper_today)
    ViewFlipper flipperToday;
    private IncomePresenter incomePresenter;
    /**
     * Posted through MainHandler 500 ms after the page becomes visible; passing true also makes
     * refreshData record the page-show tracking event.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshData(true);
        }
    };
    /**
     * robotPresenter holds a TeamIndexPresenter and dataPresenter holds a RobotPresenter; each is
     * created lazily on first use and released in onDestroy.
     */
    private TeamIndexPresenter robotPresenter;
    private BonusPresenter bonusPresenter;
    private TeamContributePresenter teamContributePresenter;
    private RobotPresenter dataPresenter;
    /**
     * Mirrors the last value passed to setUserVisibleHint; refreshData does nothing while it is
     * false.
     */
    private boolean userVisible;
    /**
     * Set by showBonus when data arrives and cleared by resetBonus. While it is null, the type 29
     * branch of update reloads the bonus instead of counting down.
     */
    private BonusInfo.DataBean bonusData;
    private Handler countdownHandler;
    /**
     * Because it is static, all instances of this fragment share one remaining-seconds value, and
     * the value outlives the fragment. showBonus reads it to choose between the countdown views
     * and the exchange view.
     */
    public static int countdownSeconds;
    /**
     * Holds the list from the latest showInviteData call, including cache-only calls that skip the
     * flipper rebuild.
     */
    private List<MyInvitationInfo.DataBean.TodayTributeBean> tributeList;
    /**
     * Holds the last BonusInfo given to showBonus. It is stored before any branch because
     * showCenterCatView reads its data for the center income line.
     */
    private BonusInfo bonusInfo;

    @OnClick({R.id.iv_invite_data, R.id.tv_my_pupil, R.id.tv_to_activate, R.id.share, R.id.tv_today_nodata, R.id.tv_today_nodata_go, R.id.tv_bonus, R.id.tv_total_income
    , R.id.tv_exchange, R.id.v_pupil, R.id.tv_bonus_tips, R.id.tv_total_income_tips, R.id.tv_today_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_pupil:
            case R.id.iv_invite_data:
            case R.id.tv_my_pupil:
            case R.id.tv_to_activate:
                ActivityUtils.startActivity(getContext(), MypupilActivity.class);
                break;
            case R.id.tv_today_nodata:
            case R.id.tv_today_nodata_go:
            case R.id.share:
                // The share callbacks do nothing, so the page shows no result after sharing. The
                // cast requires the host activity to extend BaseActivity, or a ClassCastException
                // is thrown.
                new SharePresenter().share((BaseActivity) getActivity(), new SharePresenter.InviteListener() {
                    @Override
                    public void onFailure(String str) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                EventTracker.track("1000163", "entry", "luckycat", "", "", "click");
                break;
            case R.id.tv_today_title:
                ActivityUtils.startActivity(getContext(), InComeActivity.class);
                break;
            case R.id.tv_exchange:
                ActivityUtils.startActivity(getContext(), ProfitCatActivity.class);
                break;
            case R.id.tv_bonus_tips:
            case R.id.tv_bonus:
            case R.id.tv_total_income_tips:
            case R.id.tv_total_income:
                // Created on the first click and reused afterwards, so every later click shows the
                // same presenter.
                if (teamContributePresenter == null) {
                    teamContributePresenter = new TeamContributePresenter(getContext());
                }
                teamContributePresenter.show();
                break;
            default:
                break;
        }
    }

    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_today_nodata)
    TextView tvTodayNodata;
    @Bind(R.id.tv_today_nodata_go)
    TextView tvTodayNodataGo;
    @Bind(R.id.tv_my_pupil)
    TextView tvMyPupil;
    @Bind(R.id.tv_to_activate)
    TextView tvToActivate;
    @Bind(R.id.tv_exchange)
    TextView tvExchage;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.tv_global_income)
    TextView tvGobalIncome;
    @Bind(R.id.tv_bonus)
    TextView tvBonus;
    @Bind(R.id.progressbar_new)
    ProgressBar progressbarNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated, padded below the status bar, bound, registered
        // as an observer and loaded. Because rootView is never cleared, these steps run only once.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_income, container, false);
            rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
            ButterKnife.bind(this, rootView);
            AppObservable.getInstance().addObserver(this);
            setupViews();
            loadInitialData();
        } else {
            // The reused view may still be attached to the container from the previous view
            // lifecycle. Android does not allow a view to have two parents, so it is detached
            // before it is returned.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored first because the delayed refreshRunnable checks userVisible when it runs, not
        // when it is posted.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Removing any pending refresh first leaves at most one refresh queued after rapid
        // visibility changes. If the page is hidden within the 500 ms, no refresh is left queued
        // at all.
        MainHandler.get().removeCallbacks(refreshRunnable);
        if (isVisibleToUser) {
            MainHandler.get().postDelayed(refreshRunnable, 500);
            // The bound fields may not be bound yet or may already be unbound when this runs,
            // hence the null checks.
            if (null != view_flipper) {
                view_flipper.startFlipping();
            }
            // The tips flipper restarts only while the cat image is visible, and showCenterCatView
            // makes that image INVISIBLE, so in center-cat mode the tips stay stopped.
            // flipperToday is not restarted here; showInviteData starts it.
            if (null != flipperTips && null != ivCat && ivCat.getVisibility() == View.VISIBLE) {
                flipperTips.startFlipping();
            }
        } else {
            if (null != view_flipper) {
                view_flipper.stopFlipping();
            }
            if (null != flipperTips) {
                flipperTips.stopFlipping();
            }
            if (null != flipperToday) {
                flipperToday.stopFlipping();
            }
        }
    }

    private void refreshData(boolean onlyLoadCache) {
        // Bails out when the fragment is detached or hidden, so a delayed run after the page was
        // hidden does nothing.
        if (isDetached() || !userVisible) {
            return;
        }
        if (incomePresenter == null) {
            incomePresenter = new IncomePresenter(getContext(), this);
        }
        incomePresenter.loadIncome();
        if (bonusPresenter == null) {
            bonusPresenter = new BonusPresenter(getContext(), this);
        }
        bonusPresenter.loadBonus();
        // Posting type 31 reaches this fragment's own update method, which loads the team index.
        // One refresh therefore loads income, bonus and team index.
        AppEvent event = new AppEvent();
        event.setType(31);
        AppObservable.getInstance().notifyEvent(event);
        // The parameter only decides whether the page-show event is tracked, and the loads above
        // run either way. refreshRunnable passes true and event 36 passes false.
        if (onlyLoadCache) {
            EventTracker.track("1000084", "page", "luckycat", "", "",
                    "show");
        }
    }

    /**
     * Called only from the first onCreateView. It requests 10 robots and the bonus; the income
     * presenter is created here, but its first load runs in refreshData.
     */
    private void loadInitialData() {
        if (dataPresenter == null) {
            dataPresenter = new RobotPresenter(getContext(), this);
        }
        dataPresenter.loadRobots(10);
        if (incomePresenter == null) {
            incomePresenter = new IncomePresenter(getContext(), this);
        }
        if (bonusPresenter == null) {
            bonusPresenter = new BonusPresenter(getContext(), this);
        }
        bonusPresenter.loadBonus();
    }

    private void setupViews() {
    }


    @Override
    public void showRobotList(RobotInfo info) {
        // view_flipper is null after unbind, and a presenter callback can still arrive at that
        // point.
        if (null == view_flipper) {
            return;
        }
        // With no robots, the flipper is hidden with GONE rather than left empty.
        if (null != info && null != info.getData() && info.getData().size() > 0) {
            view_flipper.setVisibility(View.VISIBLE);
            for (int i = 0; i < info.getData().size(); i++) {
                RobotInfo.DataBean robotInfo = info.getData().get(i);
                // Each robot becomes one flipper child inflated from item_view_flipper, and its
                // avatar falls back to ic_default_head.
                View view = getLayoutInflater().inflate(R.layout.item_view_flipper, null);
                ImageView ivIcon = view.findViewById(R.id.header);
                ImageLoader.load((Activity) getContext(), ivIcon, robotInfo.getAvatar_url(), R.drawable.ic_default_head);
                String indentity = robotInfo.getNick_name();
                // Nicknames longer than four characters keep only their first four, so "abcdefg"
                // becomes "abcd"; shorter names are kept whole.
                if (indentity.length() > 4) {
                    indentity = indentity.substring(0, 4);
                }
                TextView textView = view.findViewById(android.support.v4.R.id.text);
                // dayNum is a random whole number from 5 to 39 and ratio is a random value in [1,
                // 2). The amount shown is dayNum * ratio * 4, cut rather than rounded to two
                // decimals. With dayNum 10 and ratio 1.5 it is 60.00, and amounts range from 20.00
                // up to just under 312.
                int dayNum = (int) (5 + Math.random() * 35);
                double ratio = 1.00 + Math.random() * 1;
                String html = indentity + "<font>邀请了" + dayNum + "人，赚了<font color='#F55D15'>" + new BigDecimal(dayNum * ratio * 4).setScale(2, RoundingMode.DOWN) +
                        "</font>元</font>";
                // The HTML is stored back on the bean, so the bean sent with the type 30 event
                // below carries the same text the flipper shows.
                robotInfo.setHtml(html);
                textView.setText(Html.fromHtml(html, null, null));
                view_flipper.addView(view);

                // Only the first robot is published, as a type 30 event with the bean as its data.
                if (0 == i) {
                    AppEvent event = new AppEvent();
                    event.setType(30);
                    event.setData(robotInfo);
                    AppObservable.getInstance().notifyEvent(event);
                }
            }
            view_flipper.setFlipInterval(2000);
            view_flipper.startFlipping();
        } else {
            view_flipper.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTaskReward(TaskRewardInfo info) {

    }


    @Override
    public void showTaskRewardBean(TaskRewardInfo info, TaskInfo.DataBean.TaskBean bean) {

    }

    @Override
    public void showInviteData(MyInvitationInfo info, boolean onlyLoadCache) {
        // tvTotalIncome serves as the test that the views are still bound.
        if (null == tvTotalIncome) {
            return;
        }
        if (null == info || null == info.getData()) {
            return;
        }
        tvMyPupil.setText("我的徒弟：" + info.getData().getInvitation_sum());
        tvToActivate.setText("待激活徒弟：" + info.getData().getNot_activated());
        // The list is stored before the cache-only return, so the field also reflects cached data.
        final List<MyInvitationInfo.DataBean.TodayTributeBean> tributeList = info.getData().getTribute_list();
        this.tributeList = tributeList;
        // Cache-only calls update only the two counters and the stored list; the tribute flipper
        // keeps its current children.
        if (onlyLoadCache) {
            return;
        }
        if (null != tributeList && tributeList.size() > 0) {
            // Auto-start is turned off and the old children are removed, so the flipper holds
            // exactly one child per tribute from this call.
            flipperToday.setAutoStart(false);
            flipperToday.removeAllViews();
            for (int i = 0; i < tributeList.size(); i++) {
                View taskRewardView = getLayoutInflater().inflate(R.layout.item_today_data, null);
                TextView tvName = taskRewardView.findViewById(R.id.tv_name);
                ImageView ivHead = taskRewardView.findViewById(R.id.iv_left_head);
                TextView tvIncome = taskRewardView.findViewById(R.id.tv_income);

                MyInvitationInfo.DataBean.TodayTributeBean bean = tributeList.get(i);
                tvName.setText("" + bean.getNickname());
                // The reward is divided by 10000 before it is formatted to two places, so a reward
                // of 12345 is passed as 1.2345.
                tvIncome.setText("进贡" + NumberUtils.formatDecimal(bean.getTotalReward() * 1.0D / 10000, 2) + "元");
                ImageLoader.load((Activity) getContext(), ivHead, bean.getFigureurl(), R.drawable.ic_default_head);
                taskRewardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.startActivity(getContext(), InComeActivity.class);
                    }
                });
                flipperToday.addView(taskRewardView);
            }
            flipperToday.setVisibility(View.VISIBLE);
            // A single entry is shown without flipping; two or more entries flip every 2000 ms.
            if (tributeList.size() >= 2) {
                flipperToday.setFlipInterval(2000);
                flipperToday.startFlipping();
            }
            tvTodayNodata.setVisibility(View.GONE);
            tvTodayNodataGo.setVisibility(View.GONE);
        } else {
            // With no tributes the flipper is set to INVISIBLE, which keeps its space in the
            // layout, and tvTodayNodata and tvTodayNodataGo are shown instead.
            flipperToday.setVisibility(View.INVISIBLE);
            tvTodayNodata.setVisibility(View.VISIBLE);
            tvTodayNodataGo.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showTeamIndex(TeamIndexInfo info) {
        // Returns when the views are unbound or the info carries no data.
        if (null == tvTotalIncome || null == info || null == info.getData()) {
            return;
        }
        if (null != tvTotalIncome) {
            // A cumulative profit of 0 shows "0"; any other value is divided by 10000 and
            // formatted to two places, so 25000 is passed as 2.5.
            tvTotalIncome.setText(Html.fromHtml("<font><strong>" + (0 == info.getData().getUmulative_profit() ? "0" : NumberUtils.formatDecimal(info.getData().getUmulative_profit() * 1.0D / 10000, 2)) + "</strong></font><font color='#F55D15'><strong><size>元</size></strong></font>", null,
                    new CoinImageGetter(12)));
        }
        if (null != tvBonus) {
            // The expected share bonus is shown as received, without the division by 10000 used
            // for the total.
            tvBonus.setText(Html.fromHtml("<font><strong>" + info.getData().getExpected_share_bonus() + "</strong></font><font color='#F55D15'><strong><size>元</size></strong></font>", null,
                    new CoinImageGetter(12)));
        }

        // Publishes the team index data as a type 30 event. showRobotList uses the same type with
        // a robot bean, so type 30 observers can receive either payload.
        if (null != info && null != info.getData()) {
            AppEvent event = new AppEvent();
            event.setType(30);
            event.setData(info.getData());
            AppObservable.getInstance().notifyEvent(event);
        }
    }

    @Override
    public void showBonus(final BonusInfo info) {
        // progressbarNew is the bound-view test in this method.
        if (null == progressbarNew) {
            return;
        }
        this.bonusInfo = info;
        // When has_div is positive, the center cat view replaces the progress display and nothing
        // below runs, including the countdown check.
        if (null != info && null != info.getData() && info.getData().getHas_div() > 0) {
            showCenterCatView();
            return;
        }
        if (null == info || null == info.getData()) {
            return;
        }
        // From here on the progress mode is shown: the cat image is set and the three center views
        // are hidden.
        ivCat.setImageReource(R.drawable.icon_bonus_cat);
        ivCatCenter.setVisibility(View.GONE);
        tvTipsCenter.setVisibility(View.GONE);
        tvGobalIncomeCenter.setVisibility(View.GONE);
        // A schedule of exactly 100000 makes the static countdownSeconds pick the view set. While
        // seconds remain, the tip and time are shown and exchange is hidden; at zero or below,
        // only exchange is shown.
        if (100000 == info.getData().getNew_schedule()) {
            if (countdownSeconds > 0) {
                tvTips.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvExchage.setVisibility(View.GONE);
            } else {
                tvTips.setVisibility(View.GONE);
                tvTime.setVisibility(View.INVISIBLE);
                tvExchage.setVisibility(View.VISIBLE);
            }
        }
        // The secondary progress shows the schedule itself, and the primary progress runs 4000
        // ahead of it, so a schedule of 50000 gives 50000 and 54000.
        progressbarNew.setSecondaryProgress(info.getData().getNew_schedule());
        progressbarNew.setProgress(info.getData().getNew_schedule() + 4000);
        tvGobalIncome.setText("已解锁" + NumberUtils.formatDivide(info.getData().getNew_schedule(), 1000D, 3, true) + "%，解锁后必得分红猫");
        // The tips are hidden once less than 4000 remains before 100000, which means for any
        // schedule above 96000; at 97000 the gap is 3000, so the tips stop.
        if (100000 - info.getData().getNew_schedule() < 4000) {
            flipperTips.stopFlipping();
            flipperTips.setVisibility(View.GONE);
        } else {
            final List<String> tips = info.getData().getTips();
            if (null != tips && tips.size() > 0) {
                // The old tip views are removed, so each tip string from this call becomes exactly
                // one centered, white, 10 sp text child.
                flipperTips.removeAllViews();
                for (int i = 0; i < tips.size(); i++) {
                    String message = tips.get(i);
                    final TextView textView = new TextView(getContext());
                    textView.setTextSize(10);
                    textView.setTextColor(Color.WHITE);
                    textView.setText(message);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    flipperTips.addView(textView, layoutParams);
                }
                flipperTips.setFlipInterval(2000);
                flipperTips.startFlipping();
                // The offset is applied in a posted runnable, after layout. The runnable re-checks
                // flipperTips and the context because the fragment may be unbound or detached by
                // then.
                flipperTips.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == flipperTips || null == getContext()) {
                            return;
                        }
                        // Move the tips along with the current unlock progress
                        float offset = (StatusBarUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.dp_80)) * (info.getData().getNew_schedule() * 1f / 100000f)
                                - getContext().getResources().getDimensionPixelSize(R.dimen.dp_35);
                        // The offset is the screen width minus dp_80, times the schedule fraction,
                        // minus dp_35. With a 1080 px screen, dp_80 as 240 px, dp_35 as 105 px and
                        // a schedule of 50000, it is 840 * 0.5 - 105 = 315 px.
                        flipperTips.setTranslationX(offset);
                    }
                });
                flipperTips.setVisibility(View.VISIBLE);
            } else {
                flipperTips.setVisibility(View.GONE);
            }
        }
        // Assigned before the type 29 event is posted, because update reloads the bonus instead of
        // starting the countdown while bonusData is still null.
        this.bonusData = info.getData();
        // With has_tmp positive, any remaining surplus_time is sent as a type 29 event, which
        // starts the countdown in update. With no time left, finishCountdown is called directly.
        if (null != bonusData && bonusData.getHas_tmp() > 0) {
            if (bonusData.getSurplus_time() > 0) {
                AppEvent event = new AppEvent();
                event.setType(29);
                event.setData(Integer.valueOf(bonusData.getSurplus_time()));
                AppObservable.getInstance().notifyEvent(event);
            } else {
                bonusPresenter.finishCountdown();
            }
        }
    }

    /**
     * Switches to center-cat mode by showing the center views and hiding the progress bar, tips,
     * exchange and bottom text. It reads bonusInfo, so it must run only after showBonus has stored
     * a BonusInfo with data.
     */
    public void showCenterCatView() {
        if (null == ivCatCenter) {
            return;
        }

        ivCatCenter.setVisibility(View.VISIBLE);
        tvTipsCenter.setVisibility(View.VISIBLE);
        tvGobalIncomeCenter.setVisibility(View.VISIBLE);
        tvGobalIncomeCenter.setText(Html.fromHtml("<font><strong>预估今日分红猫收益：</strong></font><font color='#F55D15'><strong><size>" + bonusInfo.getData().getYtdavgrmb() + "元</size></strong></font>", null, new CoinImageGetter(13)));
        tvInviteTitle.setVisibility(View.INVISIBLE);
        ivCat.setVisibility(View.INVISIBLE);
        tvGlobalTitle.setVisibility(View.VISIBLE);
        progressbarNew.setVisibility(View.GONE);
        tvGobalIncome.setVisibility(View.GONE);
        tvExchage.setVisibility(View.GONE);
        tvTime.setVisibility(View.INVISIBLE);
        tvTips.setVisibility(View.INVISIBLE);
        flipperTips.stopFlipping();
        flipperTips.setVisibility(View.GONE);
        tvBottomText.setVisibility(View.GONE);
    }


    /**
     * Clears bonusData before reloading, so a type 29 event that arrives before the new data
     * triggers another load instead of a countdown on old data.
     */
    @Override
    public void resetBonus() {
        bonusData = null;
        if (bonusPresenter == null) {
            bonusPresenter = new BonusPresenter(getContext(), this);
        }
        bonusPresenter.loadBonus();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Handles only AppEvent arguments. Type 29 drives the countdown, 31 loads the team index,
        // 36 runs a full refresh, and any other type is ignored.
        if (arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            int type = event.getType();
            switch (type) {
                case 29:
                    // A null tvTime means the views are unbound, so the event is dropped.
                    if (null == tvTime) {
                        return;
                    }
                    if (null == bonusData) {
                        if (bonusPresenter == null) {
                            bonusPresenter = new BonusPresenter(getContext(), this);
                        }
                        bonusPresenter.loadBonus();
                        return;
                    }
                    // The event data must be an Integer; it replaces any value still counting, and
                    // the display restarts from it.
                    countdownSeconds = (Integer) event.getData();
                    tvTips.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(DateUtils.formatCountdown(countdownSeconds));
                    if (null != tvExchage) {
                        tvExchage.setVisibility(View.GONE);
                    }
                    // The handler is created once per fragment, on the looper of the thread that
                    // delivers this first type 29 event. The cat animation restarts only at that
                    // moment, not on later events.
                    if (null == countdownHandler) {
                        // Ticks once per second until the countdown reaches zero
                        countdownHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (null == tvTime) {
                                    return;
                                }
                                // Each tick subtracts one second. When the count reaches exactly
                                // zero, the countdown views and exchange are hidden, the animation
                                // is stopped and finishCountdown is called, with no further tick
                                // queued. Starting from 3, the first two ticks show 2 and 1, and
                                // the third finishes.
                                countdownSeconds--;
                                if (countdownSeconds == 0) {
                                    if (null != tvTips) {
                                        tvTips.setVisibility(View.GONE);
                                    }
                                    if (null != tvTime) {
                                        tvTime.setVisibility(View.GONE);
                                    }
                                    if (null != tvExchage) {
                                        tvExchage.setVisibility(View.GONE);
                                    }
                                    if (null != ivCat) {
                                        ivCat.stopCatAnimation();
                                    }
                                    if (bonusPresenter == null) {
                                        bonusPresenter = new BonusPresenter(getContext(), SignInFragment.this);
                                    }
                                    bonusPresenter.finishCountdown();
                                } else {
                                    if (null != tvTime) {
                                        tvTime.setText(DateUtils.formatCountdown(countdownSeconds));
                                    }
                                    if (null != tvExchage) {
                                        tvExchage.setVisibility(View.GONE);
                                    }
                                    // Clearing the queued messages before queuing the next one
                                    // keeps a single pending tick.
                                    countdownHandler.removeCallbacksAndMessages(null);
                                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                                }
                            }
                        };
                        ivCat.stopCatAnimation();
                        ivCat.startCatAnimation();
                    }
                    // Dropping any queued tick before sending a new one keeps the rate at one tick
                    // per second, even when several type 29 events arrive.
                    countdownHandler.removeCallbacksAndMessages(null);
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 31:
                    if (robotPresenter == null) {
                        robotPresenter = new TeamIndexPresenter(getContext(), this);
                    }
                    robotPresenter.loadTeamIndex();
                    break;
                case 36:
                    refreshData(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root view and its bindings are kept for reuse, so only the pending refresh is
        // cancelled here.
        MainHandler.get().removeCallbacks(refreshRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed here rather than in onDestroyView because it was added only
        // once, together with the reused root view.
        AppObservable.getInstance().deleteObserver(this);
        if (null != dataPresenter) {
            dataPresenter.release();
            dataPresenter = null;
        }
        if (null != robotPresenter) {
            robotPresenter.release();
            robotPresenter = null;
        }
        if (null != bonusPresenter) {
            bonusPresenter.release();
            bonusPresenter = null;
        }
        if (null != incomePresenter) {
            incomePresenter.release();
            incomePresenter = null;
        }
        if (null != ivCat) {
            ivCat.stopCatAnimation();
        }
        // Removing the handler's messages stops the countdown, but countdownSeconds keeps its
        // value because it is static.
        if (null != countdownHandler) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if (null != view_flipper) {
            view_flipper.stopFlipping();
        }
        if (null != flipperTips) {
            flipperTips.stopFlipping();
        }
        // The view fields are nulled last, after the flippers and the animation that use them have
        // been stopped.
        ButterKnife.unbind(this);
    }
}
