/*
 * Adds a RecyclerView list and a SwipeRefreshLayout, both bound by id, to the base fragment, along
 * with an adapter of type T1 and paging state. initAdapter builds the adapter by reflection and
 * then wires the layout manager, the adapter, pull-to-refresh calling refresh(), and a scroll
 * listener that calls loadMore(). Because createInstance passes the context field, the adapter can
 * only be built after onCreateView has set that field, for example from initData.
 */
package com.pelraria.busniess.pig.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;

import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.walkmonkey.R;

import java.lang.reflect.Constructor;

/**
 * T1 is the adapter type. It is cast to RecyclerView.Adapter, so it has to be one.
 */
public abstract class BaseRVFragment<T extends PigContract.Presenter, T1> extends BaseFragment<T> {
    @Bind(R.id.recyclerview)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout swiperefreshlayout;
    protected T1 adapter;
    protected LinearLayoutManager layoutManager;
    /**
     * The scroll listener calls loadMore only while this is true; nothing in this class clears it.
     */
    protected boolean hasMore = true;

    //有分页的Fragment，记录当前的分页标记
    protected int page = 1;
    /**
     * Neither page nor pageSize is read in this class; both are left for subclasses to use in
     * their requests.
     */
    protected int pageSize = 20;

    protected void initRecyclerView() {
        if (mRecyclerView != null) {
            layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
        }
        // If createInstance returned null, none of the adapter, refresh listener or scroll
        // listener is set.
        if (adapter != null) {
            mRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
            swiperefreshlayout.setColorSchemeResources(R.color.color_pig_title);
            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            //滑动监听
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Updated on every onScrolled from the layout manager and read when scrolling
                // settles.
                int lastVisiblePosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Example: 20 items and last visible index 19 gives 19 + 1 == 20, so loadMore
                    // runs when scrolling stops.
                    if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisiblePosition + 1 == ((RecyclerView.Adapter) adapter).getItemCount()) {
                        loadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            });
        }
    }

    public abstract void refresh();

    public abstract void loadMore();

    /**
     * The adapter class must declare a constructor that takes a Context.
     */
    protected void initAdapter(Class<? extends RecyclerView.Adapter> clss) {
        adapter = (T1) createInstance(clss);
        initRecyclerView();
    }

    /**
     * Finds the declared (Context) constructor, makes it accessible so non-public constructors
     * also work, and invokes it with the context field. Any exception is logged and null is
     * returned.
     */
    public Object createInstance(final Class<?> clazz) {
        Object obj = null;
        try {
            Constructor<?> c = clazz.getDeclaredConstructor(Context.class);
            c.setAccessible(true);
            obj = c.newInstance(context);
        } catch (Exception e) {
            Log.e("createInstance", e.getMessage());
        }
        return obj;
    }
}
