/*
 * Base list adapter that holds a context, an item list and an optional extra value, and fires a
 * load-more callback while rows are being bound. The base getView only runs this trigger and
 * returns null, so a subclass builds the row view itself and keeps the trigger only if its
 * override calls this method. dispatchChildEvent refreshes one row in place: it turns a data index
 * into a ListView position, finds the visible child at that position and passes the new data to
 * the ItemViewHolder stored in the child's tag.
 */
package com.melrivik.core.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gx.easttv.core.common.adapter.AbsListAdapter;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.callback.LoadMoreCallback;
import com.melrivik.core.common.refresh_load.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：Adapter的基类，加载更多支持<br>
 * 用法：如果需要加载更多功能需执行 setLoadMoreCallback
 */
public abstract class BaseListAdapter<T, Q> extends AbsListAdapter<T, Q> implements LoadMoreAdapter<T> {

    private static final int DEFAULT_PRELOAD_COUNT = 3; // 开始预加载的阈值

    protected List<String> labels = new ArrayList<String>();
    protected LoadMoreCallback loadMoreCallback; // 到底部的回调

    public Context context;
    public List<T> items;
    /**
     * 扩展数据,用于解决在adapter内使用activity的数据或者其他数据
     */
    public Q extra;

    public BaseListAdapter(){
        init();
    }

    public BaseListAdapter(Context context,List<T> items){
        this.context = context;
        this.items = items;
        init();
    }

    public BaseListAdapter(Context context,List<T> items,Q extra){
        this.context = context;
        this.items = items;
        this.extra = extra;
        init();
    }

    @Override
    protected void init() {

    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Negative preload counts are clamped to 0. With 10 items and the default of 3, the
        // callback fires when position 7 is bound. If the preload count is larger than the list,
        // the target is negative and no position matches.
        int preLoadCount = Math.max(0, getPreloadCount());
        // 判断情况决定是否需要执行加载更多功能
        if (!NullUtils.isEmpty(items)
                && items.size() - preLoadCount == position
                && shouldLoadMore()) {
            if (!NullUtils.isEmpty(loadMoreCallback)) {
                loadMoreCallback.onLoadMore();
            }
        }
        return null;
    }

    /**
     * 设置预加载数量
     */
    protected int getPreloadCount() {
        return DEFAULT_PRELOAD_COUNT;
    }

    /**
     * Override to return false while a load is already running or no pages remain, so repeated
     * binds of the trigger row do not request more.
     */
    protected boolean shouldLoadMore() {
        return true;
    }

    @Override
    public void setLoadMoreCallback(LoadMoreCallback listener) {
        this.loadMoreCallback = listener;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * <pre>
     *     通知局部刷新
     * </pre>
     * @param position
     * @param data
     * @param listView
     */
    public void dispatchChildEvent(long position, T data, ListView listView) {
        // position is a data index, but ListView positions include headers. With 1 header and
        // position 4 the ListView position is 5, and with first visible 3 the child index is 2.
        int fixedPosition = (int) (listView.getHeaderViewsCount() + position);
        // Exceptions raised while finding the child or its tag are printed and swallowed here, so
        // a row that has scrolled away is simply skipped.
        try {
            final int firstVisibleItemPosition = listView.getFirstVisiblePosition();
            final int lastVisibleItemPosition = listView.getLastVisiblePosition();
            if ((fixedPosition >= firstVisibleItemPosition) && (fixedPosition <= lastVisibleItemPosition)) {
                View topView = listView.getChildAt(fixedPosition - firstVisibleItemPosition);
                Object tag = topView.getTag();
                if (tag instanceof ItemViewHolder) {
                    ItemViewHolder holder = (ItemViewHolder) tag;
                    holder.onItemChanged(fixedPosition, position, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
