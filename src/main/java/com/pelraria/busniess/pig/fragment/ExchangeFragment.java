/*
 * Shows one tab of exchange order history as a list. The fragment does not fetch anything itself:
 * refresh() asks the host ExchangeGDTHistoryActivity to request the history. The result comes back
 * as an AppEvent of type 26 through AppObservable. The fragment observes it only between onResume
 * and onPause, so events sent while paused are not applied. The "title" argument chooses whether
 * the ordering or the ordered list is shown.
 */
package com.pelraria.busniess.pig.fragment;

import android.os.Bundle;

import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.adapter.ExchangeAdapter;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.busniess.pig.view.ExchangeView;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @Description: 我的兑换记录
 */
public class ExchangeFragment extends BaseRVFragment<PigContract.Presenter, ExchangeAdapter> implements ExchangeView, Observer {
    /**
     * The list last handed to the adapter; it is reassigned on each type 26 event.
     */
    List<ExchangeGDTHistoryBean.DataBean.OrderBean> orderList;
    private String title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read once in onCreate and compared in update to choose which list to show.
            title = bundle.getString("title");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The adapter is created and the first request starts as soon as the view is first
        // created.
        initAdapter(ExchangeAdapter.class);
        refresh();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void refresh() {
        // The cast requires the host to be ExchangeGDTHistoryActivity; the null check covers a
        // fragment with no host.
        ExchangeGDTHistoryActivity at = ((ExchangeGDTHistoryActivity) getActivity());
        if (at != null) {
            at.requestExchangeHistory();
        }
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onPause() {
        super.onPause();
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable o, Object obj) {
        if (obj instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) obj;
            switch (appEvent.getType()) {
                case 26:
                    ExchangeGDTHistoryBean bean = (ExchangeGDTHistoryBean) appEvent.getData();
                    if (bean != null) {
                        // A title equal to "兑换中" selects the ordering list, and any other title
                        // selects the ordered list.
                        if (title.equals("兑换中")) {
                            orderList = bean.getData().getOrdering();
                        } else {
                            orderList = bean.getData().getOrdered();
                        }
                        if (adapter != null) {
                            // A null list becomes an empty one so the size check below can run.
                            if (orderList == null) {
                                orderList = new ArrayList<>();
                            }
                            // Instead of an empty list, the adapter gets one item marked viewType
                            // 1.
                            if (orderList.size() == 0) {
                                ExchangeGDTHistoryBean.DataBean.OrderBean order = new ExchangeGDTHistoryBean.DataBean.OrderBean();
                                order.viewType = 1;
                                orderList.add(order);
                            }
                            adapter.updateOrders(orderList, true);
                            // Stops the pull-to-refresh spinner once the new data has been handed
                            // over.
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }
                    break;
            }
        }
    }
}
