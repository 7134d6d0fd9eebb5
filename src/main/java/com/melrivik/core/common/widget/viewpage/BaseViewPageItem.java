/*
 * Base for a pager page that builds its view lazily from either a layout id or a custom view,
 * tracks whether it is stopped, and offers title, subtitle and key helpers. getContentView
 * triggers initialize on first use. initialize checks that the activity and its fragment manager
 * are still usable and sets contentView. It then creates a main-looper handler and runs initViews,
 * initData and initListeners in that order. onStart clears the stopped flag and onStop sets it,
 * and while it is set initialize does nothing.
 */
package com.melrivik.core.common.widget.viewpage;

import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.gx.easttv.core_framework.utils.LooperHandler;
import com.melrivik.core.common.base.fragment.BaseFragment2;
import com.melrivik.core.common.base.fragment.LoadHintFragment;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.MiscUtils;

import java.util.List;

/**
 * ViewPage 基础类
 */
public abstract class BaseViewPageItem<T extends LoadHintFragment> extends BaseFragment2<T> {
    protected FragmentActivity activity;
    protected LayoutInflater inflater;
    public static final String SEPARATOR = "_";
    protected View contentView;
    private String title;
    private String subtitle;
    private boolean stopped = false;
    protected LooperHandler handler;


    /**
     * The extra object goes unchanged to BaseFragment2; the one-argument constructor passes the
     * activity for it.
     */
    public BaseViewPageItem(FragmentActivity activity, Object o) {
        super(o);
        stopped = false;
        this.activity = activity;
    }

    public BaseViewPageItem(FragmentActivity activity) {
        this(activity, activity);

    }

    /**
     * 初始化view
     */
    protected void initialize() {
        if (isUnavailable()) return;
        inflater = (LayoutInflater) (LayoutInflater.from(activity));
        int layoutId = getLayoutId();
        View customView = getCustomView();
        // A layout id of 0 or -1 means no layout: the custom view is used if non-null, otherwise
        // contentView stays null and the next getContentView call tries again. An inflated layout
        // gets no parent here.
        if (layoutId == 0 || layoutId == -1) {
            if (!AppUtils.isNull(customView)) {
                contentView = customView;
            }
        } else {
            contentView = inflater.inflate(layoutId, null);
        }
        // The handler is created just before initViews, so subclasses can use it from initViews
        // onwards.
        handler = new LooperHandler(Looper.getMainLooper());
        initViews();
        initData();
        onInitialized();
    }

    protected boolean checkReady(int resultCode) {
        return false;
    }

    private boolean isUnavailable() {
        if (!AppUtils.isNull(activity)) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The page counts as unavailable once it is stopped, when the activity is null, or
            // when the fragment manager is missing or destroyed.
            return stopped || AppUtils.isNull(fm) || fm.isDestroyed();
        }
        return true;
    }

    protected final <V extends View> V findView(@NonNull View p, @IdRes int viewRId) {
        View v = p.findViewById(viewRId);
        // The cast is unchecked, so a wrong V fails with ClassCastException at the caller's
        // assignment.
        return (V) v;
    }


    /**
     * initialize结束
     */
    private void onInitialized() {
        initListeners();

    }

    public abstract String getPageTitle();

    /**
     * get列表
     *
     * @return
     */
    public List getDataList() {
        return null;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 获取并记录标题<br>
     *
     * @return String
     */
    public String getTitle() {
        // Each call recomputes the title through computeTitle and stores it in the field; the base
        // computeTitle returns null.
        return title = computeTitle();
    }

    public String computeTitle() {
        return null;
    }

    public String joinKeys(String... keys) {
        return MiscUtils.join(SEPARATOR, keys);
    }

    protected View getHeaderView() {
        return null;
    }

    /**
     * 当前item的view
     *
     * @return item view
     */
    public View getContentView() {
        // Built on first use, so the pager adds the page's view rather than null.
        if (contentView == null) initialize();
        return contentView;
    }

    public abstract void onShow();

    @Override
    public void onStart() {
        stopped = false;
        super.onStart();
        // checkReady runs with hashCode as its code; the base version returns false and the result
        // is not used.
        if (checkReady(hashCode())) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    public void tryInit() {
        // Any exception from checkReady is swallowed, so page instantiation in the adapter carries
        // on.
        try {
            checkReady(hashCode());
        } catch (Exception e) {
        }
    }

    public void onHide() {
    }

    protected abstract int getLayoutId();

    protected abstract View getCustomView();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    public FragmentActivity getActivity() {
        return activity;
    }


}
