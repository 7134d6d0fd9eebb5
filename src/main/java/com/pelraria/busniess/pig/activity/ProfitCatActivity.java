/*
 * Runs the profit cat screen: a header of cat counts, bonus amounts and a progress marker, plus a
 * paged list of past dividend records. CatRecordPresenter is created with this activity as its
 * ProfitCatView and answers loadPage through showProfitData for the header and appendRecords for
 * the list. page is the shared cursor: it starts at 1, appendRecords advances it on a full page,
 * and it is set to -1 when a short page ends the list. The RecyclerView scroll listener requests
 * more while page is not -1. When progress is full and no dividend has been taken, a dialog opens
 * whose confirm calls ProfitCatPresenter.receive and reloads on success.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.AppConstants;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.pig.adapter.ProfitRecordAdapter;
import com.pelraria.busniess.pig.bean.BonusReceiveInfo;
import com.pelraria.busniess.pig.bean.ProfitCatBean;
import com.pelraria.busniess.pig.bean.ProfitCatItemInfo;
import com.pelraria.busniess.pig.bonus.ProfitCatPresenter;
import com.pelraria.busniess.pig.presenter.CatRecordPresenter;
import com.pelraria.busniess.pig.presenter.SharePresenter;
import com.pelraria.busniess.pig.utils.SizeTagHandler;
import com.pelraria.busniess.pig.utils.TimeFormatter;
import com.pelraria.busniess.pig.view.CustomScrollView;
import com.pelraria.busniess.pig.view.MaxHeightRecyclerView;
import com.pelraria.busniess.pig.view.ProfitCatView;
import com.pelraria.busniess.pig.view.TextBannerView;
import com.pelraria.common.view.widget.dialog.ProfitCatQuestDescDialog;
import com.pelraria.common.view.widget.dialog.ProfitCatReceiveDialog;
import com.pelraria.lib.common.utils.DimenUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

public class ProfitCatActivity extends BaseActivity implements ProfitCatView {
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;
    @Bind(R.id.tv_right)
    TextView tv_right;

    @Bind(R.id.tv_profit_cat_number)
    TextView tv_profit_cat_number;
    @Bind(R.id.tv_day_profit)
    TextView tv_day_profit;
    @Bind(R.id.tv_total_profit)
    TextView tv_total_profit;
    @Bind(R.id.tv_profit_day_amount)
    TextView tv_profit_day_amount;
    @Bind(R.id.tv_total_number)
    TextView tv_total_number;
    @Bind(R.id.tv_day_number)
    TextView tv_day_number;
    @Bind(R.id.tv_surplus_number)
    TextView tv_surplus_number;
    @Bind(R.id.tv_increase_text)
    TextBannerView tv_increase_text;
    @Bind(R.id.tv_increase)
    LinearLayout tv_increase;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_text_progress)
    TextView tv_text_progress;
    @Bind(R.id.cl_my_layout)
    ConstraintLayout cl_my_layout;

    @Bind(R.id.recycler_view)
    MaxHeightRecyclerView recycler_view;

    @Bind(R.id.iv_quest_top)
    ImageView iv_quest_top;
    @Bind(R.id.tv_increase_slow)
    TextView tv_increase_slow;

    @Bind(R.id.scroll_view)
    CustomScrollView scroll_view;

    @Bind(R.id.tv_empty)
    TextView tv_empty;

    ProfitRecordAdapter adapter;
    /**
     * Kept as a field because the scroll listener asks it for the last completely visible position
     * and the item count.
     */
    LinearLayoutManager layoutManager;

    /**
     * Latest header data from showProfitData; it stays null until the first result arrives, and
     * while it is null the chart screen cannot open.
     */
    ProfitCatBean catBean;

    CatRecordPresenter presenter;//分红猫

    /**
     * Rows per request; a response with at least this many rows is taken to mean that more pages
     * may follow.
     */
    private final int pageSize = 15;
    /**
     * Next page to request: 1 for the first page, incremented by appendRecords, and -1 once a
     * short page shows the list is complete.
     */
    private int page = 1;

    /**
     * Both dialog builders are created on first use and then reused, and onDestroy dismisses
     * whichever of them exist.
     */
    ProfitCatReceiveDialog.Builder receiveBuilder;
    ProfitCatQuestDescDialog.Builder questDescBuilder;
    /**
     * Created lazily in receiveBonus, then released and set back to null in onDestroy.
     */
    ProfitCatPresenter bonusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_profit_cat);
        // Binding has to follow setContentView so that the required views exist, and initView then
        // relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // From KitKat on, the title bar is padded down by the status bar height and grown by the
        // same amount, keeping its 60dp content below the status bar; for example, a 72px status
        // bar at density 3 gives 72 + 180 = 252px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
            fl_title.getLayoutParams().height = StatusBarUtils.getStatusBarHeight((Context) this) + DimenUtils.dp2px(this, 60);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
            fl_title.getLayoutParams().height = DimenUtils.dp2px(this, 60);
        }

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new ProfitRecordAdapter();
        recycler_view.setAdapter(adapter);
        // Nested scrolling starts off so that the outer scroll view moves first;
        // initScrollListeners turns it on only when that view reaches its bottom.
        recycler_view.setNestedScrollingEnabled(false);
        initScrollListeners();

        // The presenter is created after the listeners are set and before reloadData, because
        // reloadData does nothing while presenter is null.
        presenter = new CatRecordPresenter(this);
        reloadData();
        // Placeholder text showing 0.000% until showProfitData replaces it; Html.fromHtml passes
        // the nonstandard size tag to SizeTagHandler to render.
        tv_text_progress.setText(Html.fromHtml("<font>已完成</font>" + "<font color='#F55D15'><size>0.000%</size></font>" + "<font>，达到100%必得分红猫</font>", null, new SizeTagHandler(13)));

        EventTracker.report("1000198", "page", "luckycat", "", "", "show");
    }

    /**
     * Single handler for every clickable view; it picks its action from the view id.
     */
    @OnClick({R.id.btn_share, R.id.iv_quest_day, R.id.iv_quest_top, R.id.tv_increase_slow, R.id.tv_right, R.id.tv_empty, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                H5Launcher.launch(this, AppConstants.PROFIT_CAT_RULE_URL);
                EventTracker.report("1000164", "page", "luckycat", "", "", "click");
                break;
            case R.id.btn_share:
                // The share callbacks only report analytics events, and both invite results are
                // ignored.
                SharePresenter sharePresenter = new SharePresenter();
                sharePresenter.share(ProfitCatActivity.this, new SharePresenter.InviteListener() {
                    @Override
                    public void onInviteSuccess() {

                    }

                    @Override
                    public void onInviteError(String errorMessage) {

                    }
                }, new SharePresenter.ShareCallback() {
                    @Override
                    public void onShow() {
                        EventTracker.report("1000163", "page", "luckycat", "", "", "show");
                    }

                    @Override
                    public void onFirstClick() {
                        EventTracker.report("1000163", "page", "luckycat", "", "1", "click");
                    }

                    @Override
                    public void onSecondClick() {
                        EventTracker.report("1000163", "page", "luckycat", "", "2", "click");
                    }

                    @Override
                    public void onClose() {
                        EventTracker.report("1000163", "page", "luckycat", "", "", "close");
                    }
                });
                EventTracker.report("1000198", "page", "luckycat", "", "", "click");
                break;
            case R.id.iv_quest_day:
                ToastUtils.show("每天中午12点自动分红");
                EventTracker.report("1000178", "actclick", "luckycat", "", "", "click");
                break;
            case R.id.iv_quest_top:
                // The builder is made once, but build() is called again on every tap before
                // showing.
                if (questDescBuilder == null) {
                    questDescBuilder = new ProfitCatQuestDescDialog.Builder(this);
                }
                questDescBuilder.build().show();

                EventTracker.report("1000175", "actclick", "luckycat", "", "", "click");
                break;
            case R.id.tv_increase_slow:
                // catBean is null until the first header result, so taps before then only record
                // the event; the bean goes into the intent as an extra, which requires it to be
                // Serializable or Parcelable.
                if (catBean != null) {
                    Intent intent = new Intent(this, ChartCatActivity.class);
                    intent.putExtra("chart", catBean);
                    startActivity(intent);
                }
                EventTracker.report("1000174", "actclick", "luckycat", "", "", "click");
                break;
            case R.id.tv_empty:
                // Restarts paging at the first page, but unlike reloadData it does not call
                // presenter.reset first.
                page = 1;
                if (presenter != null) {
                    presenter.loadPage(page, pageSize);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 页面销毁时，清理内存
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any open dialogs are dismissed, the record presenter is detached, and the bonus
        // presenter is released and cleared.
        if (receiveBuilder != null) {
            receiveBuilder.dismiss();
        }
        if (questDescBuilder != null) {
            questDescBuilder.dismiss();
        }
        if (presenter != null) {
            presenter.detach();
        }
        if (bonusReceiver != null) {
            bonusReceiver.release();
            bonusReceiver = null;
        }
        // Unbinding comes last and nulls the view fields, so nothing after this point may touch
        // them.
        ButterKnife.unbind(this);
    }

    @Override
    public void showProfitData(int position, ProfitCatBean resultInfo) {
        // Results can arrive after the screen has closed; returning early keeps unbound views from
        // being used.
        if (isDestroyedOrFinishing()) {
            return;
        }
        // A null result leaves both the header and catBean unchanged.
        if (resultInfo != null) {
            catBean = resultInfo;
            tv_profit_cat_number.setText(resultInfo.user_cat_count + "只");
            tv_increase_text.setDatas(resultInfo.tips);
            tv_increase.setVisibility(View.VISIBLE);
            // Progress uses a 0 to 100000 scale: a new_schedule of 100000 fills the bar and hides
            // tv_increase_slow.
            progressBar.setMax(100000);
            progressBar.setProgress(resultInfo.new_schedule);
            tv_increase_slow.setVisibility(resultInfo.new_schedule == 100000 ? View.GONE : View.VISIBLE);
            // The marker move is posted to the layout's queue so that it runs on a later
            // main-thread turn, after these updates.
            cl_my_layout.post(() -> updateProgressBar(resultInfo));
            // formatPercent receives the same schedule value with a 1000.0 divisor and 3 decimals,
            // which matches the three-decimal placeholder.
            tv_text_progress.setText(Html.fromHtml("<font>已完成</font>" + "<font color='#F55D15'><size>" + NumberUtils.formatPercent(resultInfo.new_schedule, 1000.0, 3, true) + "%</size></font>" + "<font>，达到100%必得分红猫</font>", null, new SizeTagHandler(13)));
            tv_total_number.setText("" + resultInfo.total_get_count);
            tv_day_number.setText("" + resultInfo.today_cat_count);
            tv_surplus_number.setText("" + resultInfo.diff_cat_count);
            // The question icon at the top appears only when has_interjective is exactly 1.
            iv_quest_top.setVisibility(resultInfo.has_interjective == 1 ? View.VISIBLE : View.GONE);

            // When has_question is 1, the day's bonus shows a question mark instead of the
            // formatted amount.
            if (resultInfo.has_question == 1) {
                tv_day_profit.setText("?元");
            } else {
                tv_day_profit.setText(NumberUtils.formatNumber(resultInfo.today_share_bonus, 10000.0, 2) + "元");
            }

            // The receive dialog opens only when has_div is 0 and progress is full; every header
            // refresh can reach this check, and the shared builder is reused across those
            // refreshes.
            if (resultInfo.has_div == 0 && resultInfo.new_schedule == 100000) {
                if (receiveBuilder == null) {
                    receiveBuilder = new ProfitCatReceiveDialog.Builder(this);
                }
                receiveBuilder.build().show();
                // Confirming runs receiveBonus, which on success reloads the data, so this
                // condition is checked again against the new result.
                receiveBuilder.setConfirmListener((dialog, which) -> receiveBonus(dialog, which));
            }

            tv_profit_day_amount.setText(NumberUtils.formatDecimal(resultInfo.ytdavgrmb, 2) + "元");
            tv_total_profit.setText(NumberUtils.formatNumber(resultInfo.umulative_share_bonus, 10000.0, 2) + "元");
        }
    }

    /**
     * 更新进度条进度
     */
    private void updateProgressBar(ProfitCatBean resultInfo) {
        // Clones the layout's current constraints, changes only iv_progress's horizontal bias and
        // applies them back; the bias comes from new_schedule against the same 100000 full scale,
        // and ConstraintLayout reads it from 0 at the left to 1 at the right.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(cl_my_layout);
        constraintSet.setHorizontalBias(R.id.iv_progress, NumberUtils.divideNumber(resultInfo.new_schedule, 100000.0, 5).floatValue());
        constraintSet.applyTo(cl_my_layout);
    }

    /**
     * 领取分红
     */
    private void receiveBonus(DialogInterface dialog, int which) {
        if (bonusReceiver == null) {
            bonusReceiver = new ProfitCatPresenter();
        }
        bonusReceiver.receive(new ProfitCatPresenter.ReceiveCallback() {
            @Override
            public void onReceived(BonusReceiveInfo bonusReceiveInfo) {
                // A null info is treated as nothing received; otherwise header and list are
                // reloaded and an app-wide event of type 36 is posted through AppObservable.
                if (bonusReceiveInfo != null) {
                    //领取成功，重置数据
                    reloadData();

                    AppEvent appEvent = new AppEvent();
                    appEvent.setType(36);
                    AppObservable.getInstance().post(appEvent);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Null or empty error messages produce no toast.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.show(errorMessage);
                }
            }
        });
    }

    /**
     * 重置
     */
    void reloadData() {
        // Does nothing before the presenter exists; otherwise it clears the presenter's state and
        // requests page 1 with the fixed page size.
        if (presenter != null) {
            page = 1;
            presenter.reset();
            presenter.loadPage(page, pageSize);
        }
    }

    /**
     * 初始化滑动监听
     */
    public void initScrollListeners() {
        scroll_view.setOnScrollViewListener(new CustomScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // While the outer view is at the top, the inner list never takes nested scrolls.
                if (scroll_view.getScrollY() == 0) {
                    recycler_view.setNestedScrollingEnabled(false);
                    return;
                }
                View view = scroll_view.getChildAt(0);
                // The outer view is at its bottom when the content height equals the scroll offset
                // plus the visible height; for example, content 3000, height 1200 and scrollY 1800
                // turn on nested scrolling.
                if (view != null && view.getMeasuredHeight() == scroll_view.getScrollY() + scroll_view.getHeight()) {
                    recycler_view.setNestedScrollingEnabled(true);
                } else {
                    recycler_view.setNestedScrollingEnabled(false);
                }
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastCompletelyVisibleItemPosition returns -1 when no item is fully shown,
                // and an empty adapter's count minus one is also -1, so the check below matches
                // then as well.
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Loading continues only while page is not -1, and every scroll event that lands
                // on the last item sends a request for the current page.
                if (page != -1 && lastItem == (layoutManager.getItemCount() - 1)) {
                    if (presenter != null) {
                        presenter.loadPage(page, pageSize);
                    }
                    Log.d("aaa", "滑动到底部");
                }
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void appendRecords(int position, ProfitCatBean resultInfo) {
        if (isDestroyedOrFinishing()) {
            return;
        }
        // A null result or a null record list skips the update but still refreshes the empty view
        // below.
        if (resultInfo != null && resultInfo.get_has_div_user != null) {
            for (ProfitCatItemInfo info : resultInfo.get_has_div_user) {
                // time is in seconds; multiplying by 1000L keeps the product in long arithmetic,
                // since 2,147,484 seconds times 1000 already exceeds the int maximum.
                info.timeStr = TimeFormatter.format(info.time * 1000L);
            }

            // Position 1 replaces the list, and any other position appends to it.
            if (position == 1) {
                adapter.setData(resultInfo.get_has_div_user);
            } else {
                adapter.addData(resultInfo.get_has_div_user);
            }
            // A page of 15 rows moves page to the next number; a page with fewer, say 7, sets page
            // to -1 and stops further loads from the scroll listener.
            if (resultInfo.get_has_div_user.size() >= pageSize) {
                page++;
            } else {
                page = -1;
            }
        }
        // The empty view shows whenever the adapter holds no records, and tapping it retries from
        // page 1.
        tv_empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
