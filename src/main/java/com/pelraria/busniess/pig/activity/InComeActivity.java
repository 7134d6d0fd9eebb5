/*
 * Shows an income screen with a title bar, a line chart, a total for today and a two-page
 * ViewPager of InComeFragment pages, plus an invite button. onCreate first fills the chart with
 * the last seven dates and zero values. updateIncome later replaces the total and the chart from
 * an InComeInfo response. The activity is registered with the shared AppObservable from onCreate
 * until onDestroy.
 */
package com.pelraria.busniess.pig.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.pig.adapter.InComePagerAdapter;
import com.pelraria.busniess.pig.bean.InComeInfo;
import com.pelraria.busniess.pig.fragment.InComeFragment;
import com.pelraria.busniess.pig.presenter.SharePresenter;
import com.pelraria.busniess.pig.view.MyLineChartView;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class InComeActivity extends BaseActivity implements Observer {
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.chart)
    MyLineChartView chartView;
    @Bind(R.id.today_total)
    TextView today_total;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        EventTracker.track("1000079", "page", "luckycat", "", "", "show");
        ButterKnife.bind(this);
        // Removed again in onDestroy, so the shared observable does not keep this activity alive
        // after it closes.
        AppObservable.getInstance().addObserver(this);
        tvMiddle.setText("我的收益");
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        List<String> xValues = new ArrayList<>();
        List<Float> yValues = new ArrayList<>();
        // Passes 6 down to 0 to getDateLabel, so labels run from six days ago on the left to today
        // on the right, each with a value of 0.
        for (int i = 0; i < 7; i++) {
            xValues.add(getDateLabel(6 - i));
            yValues.add(0f);
        }
        chartView.setXValues(xValues);
        chartView.setYValues(yValues);

        List<Fragment> fragmentList = new ArrayList<>();
        // Each page gets its own fragment whose "type" argument is its index, 0 or 1.
        for (int i = 0; i < 2; i++) {
            InComeFragment fragment = new InComeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        InComePagerAdapter adapter = new InComePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Moves the calendar back dayInterval days and formats the date as month.day. Calendar is
     * lenient by default, so a day of year below 1 rolls into the previous year.
     */
    private String getDateLabel(int dayInterval) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - dayInterval);
        Date d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(d);
    }

    @OnClick({R.id.tv_left, R.id.btn_yaoqing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                EventTracker.track("1000079", "page", "luckycat", "", "", "close");
                break;
            case R.id.btn_yaoqing:
                // Both invite callbacks are empty, so the click event is tracked whatever the
                // outcome.
                new SharePresenter().invite(this, new SharePresenter.InviteListener() {
                    @Override
                    public void onInviteSuccess() {
                    }

                    @Override
                    public void onInviteFailure(String msg) {
                    }
                });
                EventTracker.track("1000080", "actclick", "luckycat", "", "", "click");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    public void updateIncome(InComeInfo info) {
        // Returns without changes if the views are unbound, the response is missing, its code is
        // not 0, or it has no data.
        if (!(today_total != null && info != null && info.getCode() == 0 && info.getData() != null)) {
            return;
        }
        InComeInfo.DataBean d = info.getData();
        // Amounts arrive in units of 1/10000 of the shown value. For example, 12345 becomes
        // 1.2345, which NumberUtils.round then rounds to 2 places before "元" is appended.
        today_total.setText(NumberUtils.round(d.getToday_profit() * 1.0 / 10000, 2) + "元");
        List<InComeInfo.DataBean.Profit> list_profit = d.getList_profit();
        // With no profit list, today's total is still updated but the chart keeps its earlier
        // values.
        if (list_profit == null || list_profit.size() <= 0) {
            return;
        }
        List<String> xValues = new ArrayList<>();
        List<Float> yValues = new ArrayList<>();
        for (InComeInfo.DataBean.Profit profit : list_profit) {
            xValues.add(profit.getDate());
            // Each value is a string parsed with Float.valueOf, which throws NumberFormatException
            // if it is not numeric. It is then scaled down by 10000 like the total.
            double val = Float.valueOf(profit.getVal()).floatValue();
            yValues.add((float) NumberUtils.round(val / 10000.0, 2));
        }
        chartView.setXValues(xValues);
        chartView.setYValues(yValues);
        // The axes are replaced as a whole and then redrawn, so the chart shows one point per
        // profit entry rather than a fixed seven.
        chartView.refresh();
    }
}
