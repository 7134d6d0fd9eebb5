/*
 * Shows a paged list of invitees, with data fetched through InComePresenter. The view is inflated
 * once and the first page is requested straight away. Scrolling until the last item is fully
 * visible requests the current pageIndex while hasMore is true. showData is the presenter's
 * callback: it updates the host InComeActivity's income summary, replaces the rows on page 0 and
 * appends them otherwise. It also shows the empty layout when the adapter has no items, and stops
 * paging once the adapter count reaches the server's sum. The presenter is released and the
 * bindings are cleared in onDestroy.
 */
package com.pelraria.busniess.pig.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.busniess.pig.activity.InComeActivity;
import com.pelraria.busniess.pig.adapter.InComeAdapter;
import com.pelraria.busniess.pig.bean.InComeInfo;
import com.pelraria.busniess.pig.presenter.InComePresenter;
import com.pelraria.busniess.pig.view.InComeView;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class InComeFragment extends Fragment implements InComeView {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.lay_empty)
    LinearLayout lay_empty;

    private InComeAdapter adapter;
    private List<InComeInfo.DataBean.Inviteeaccid> dataList;
    private InComePresenter presenter;
    private View rootView;
    private int pageIndex = 0;//当前加载数据页角标
    private int pageSize = 10;//请求数据页长度
    private int type = 0;//请求类型，取自参数"type"
    /**
     * Set to false once the loaded count reaches the server's sum; it is never set back to true in
     * this class.
     */
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the cached-view check, so type is read again even when the view is reused.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.income_fragment, container, false);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
            loadData();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initRecyclerView() {
        // The presenter is created once and kept while the view is rebuilt.
        if (presenter == null) {
            presenter = new InComePresenter(getActivity(), this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//滑动监听
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: with 10 items and index 9 fully visible, 9 == 10 - 1, so pageIndex
                    // is requested. pageIndex only advances in showData, so the same page can be
                    // asked for again before a reply arrives.
                    int totalItemCount = layoutManager.getItemCount();

                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1) && hasMore) {
                        //加载更多功能的代码
                        presenter.requestData(pageIndex, pageSize, type);
                    }
                }
            }
        });
        // The adapter gets this same list; showData changes it in place and then notifies the
        // adapter.
        dataList = new ArrayList<InComeInfo.DataBean.Inviteeaccid>();
        adapter = new InComeAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The first request uses pageIndex 0.
        presenter.requestData(pageIndex, pageSize, type);
    }

    @Override
    public void showData(InComeInfo bean, int pageindex) {
        //Fragment已分离时不再处理
        if (isDetached()) {
            return;
        }
        // Only code 0 counts as success; any other result shows the empty layout if no items are
        // loaded.
        if (bean != null && bean.getCode() == 0) {
            if (bean.getData() != null) {
                ((InComeActivity) getActivity()).updateIncome(bean);
                List<InComeInfo.DataBean.Inviteeaccid> list = bean.getData().getInviteeaccids();
                if (list != null && list.size() > 0) {
                    // A page index of 0 clears the old rows, so a fresh first page replaces the
                    // list.
                    if (pageindex == 0) {
                        dataList.clear();
                    }
                    lay_empty.setVisibility(View.GONE);
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    updateEmptyView();
                }
                // Example, with one adapter item per row: sum 25 and pages of 10 give 20 items
                // after pages 0 and 1, so pageIndex becomes 2. Page 2 adds 5, and 25 <= 25 sets
                // hasMore to false.
                if (bean.getData().getSum() <= adapter.getItemCount()) {
                    hasMore = false;
                } else {
                    pageIndex++;
                }
            } else {
                updateEmptyView();
            }
        } else {
            updateEmptyView();
        }
    }


    @Override
    public void showEmpty() {
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Shown only while the adapter is empty; it is hidden only when a non-empty page arrives.
        if (lay_empty != null && adapter != null && adapter.getItemCount() == 0) {
            lay_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Clears the bound fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }

}
