package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.FragmentAdapter;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.fragment.ExchangeFragment;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange history: the orders under way and those done, one ExchangeFragment each. The orders are loaded here and
 * handed to the fragments as event 26.
 */
public class ExchangeGDTHistoryActivity extends BaseActivity {
    private static final String[] TITLES = {"兑换中", "已完成"};

    public static void start(Context context) {
        ActivityUtils.startActivity(context, ExchangeGDTHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_history);
        ((TextView) findViewById(R.id.tv_middle)).setText("兑换记录");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        for (String title : TITLES) {
            Bundle args = new Bundle();
            args.putString("title", title);
            Fragment fragment = new ExchangeFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), TITLES, fragments));
        findViewById(R.id.tv_ordering).setOnClickListener(v -> pager.setCurrentItem(0));
        findViewById(R.id.tv_ordered).setOnClickListener(v -> pager.setCurrentItem(1));
    }

    public void requestExchangeHistory() {
        PigApi.get("exchange/orders", ExchangeGDTHistoryBean.class, bean -> {
            if (isPageDestroyed()) {
                return;
            }
            hideLoading();
            if (bean == null) {
                ToastUtils.show(R.string.bad_net_work);
                return;
            }
            AppEvent event = new AppEvent();
            event.setType(26);
            event.setData(bean);
            AppObservable.getInstance().post(event);
        });
    }

    public void refreshOrders() {
        showLoading(true);
        requestExchangeHistory();
    }
}
