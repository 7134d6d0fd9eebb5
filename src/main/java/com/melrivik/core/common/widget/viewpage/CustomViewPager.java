/*
 * Builds a vertical LinearLayout from a header container and a pager of BaseViewPageItem pages,
 * with a SmartTabLayout tab strip bound to the pager. init inflates optional top, title and bottom
 * layouts, whose ids come from XML attributes, into the container and creates the pager. Neither
 * the container nor the pager is added to this view until setPages. setPages installs a fresh
 * adapter, binds the tab strip, selects the start page and then attaches the container and the
 * pager. The adapter obtains each page's view lazily and stops the page on removal, while
 * PageChangeForwarder records the selected position, relays scroll events to the registered
 * PageChangeCallback and calls onShow on each newly selected page.
 */
package com.melrivik.core.common.widget.viewpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.R;
import com.melrivik.core.common.base.fragment.BaseFragment2;
import com.melrivik.core.common.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目viewPage通用封装，可动态设置页面参数
 */
@SuppressLint("NewApi")
public class CustomViewPager extends LinearLayout {

    private static final String TAG = CustomViewPager.class.getSimpleName();
    private Context context;

    /**
     * Layout ids default to -1, which isInvalidId treats like 0; the tab strip is then looked up
     * inside the title layout by stlId.
     */
    private int titleLayoutId = -1;
    private int topLayoutId = -1;
    private int bottomLayoutId = -1;
    private int stlId = R.id.stl_title;
    private boolean forbid = false;
    private SmartTabLayout stlTitle;
    private PersonalViewPager viewPager;
    private ViewPagerAdapter adapter;
    private PageChangeCallback pageChangeListener;
    /**
     * 页面数目
     */
    private ArrayList<BaseViewPageItem> pages = new ArrayList<>();
    /**
     * 主页面容器
     */
    private LinearLayout container;
    /**
     * 顶部代码区域
     */
    private View topView;
    /**
     * 底部代码区域
     */
    private View bottomView;
    private int overScrollMode = View.OVER_SCROLL_NEVER;
    private Context updateThemeContext;
    private int currentPosition = 0;
    private boolean forbidScrollExcludeParent = false;

    public CustomViewPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    public CustomViewPager(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    /**
     * 初始化View，完成addView等操作
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomViewPager,
                defStyle, 0);

        titleLayoutId = typedArray.getResourceId(R.styleable.CustomViewPager_title_layout_id, titleLayoutId);
        topLayoutId = typedArray.getResourceId(R.styleable.CustomViewPager_top_layout_id, topLayoutId);
        bottomLayoutId = typedArray.getResourceId(R.styleable.CustomViewPager_bottom_layout_id, bottomLayoutId);
        stlId = typedArray.getResourceId(R.styleable.CustomViewPager_stl_id, stlId);

        typedArray.recycle();

        container = new LinearLayout(context);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setOrientation(VERTICAL);
        container.setLayoutParams(params2);
        container.removeAllViews();
        // Container is passed to inflate only for layout params; each view is then added
        // explicitly in top, title, bottom order, so the bottom layout still sits above the pager.
        if (!isInvalidId(topLayoutId)) {
            topView = LayoutInflater.from(context).inflate(topLayoutId, container, false);
            container.addView(topView);
        }

        if (!isInvalidId(titleLayoutId)) {
            View titleView = LayoutInflater.from(this.context).inflate(titleLayoutId, container, false);
            // The tab strip is found inside the title layout; when it is present, the current
            // over-scroll mode is pushed to it.
            stlTitle = titleView.findViewById(stlId);
            if (!NullUtils.isNullOrEmpty(stlTitle)) {
                setOverScrollMode(overScrollMode);
            }
            container.addView(titleView);
        }
        if (!isInvalidId(bottomLayoutId)) {
            bottomView = LayoutInflater.from(context).inflate(bottomLayoutId, container, false);
            container.addView(bottomView);
        }

        // The pager is set to fill the remaining space but is added as a child only in setPages.
        viewPager = new PersonalViewPager(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        viewPager.setLayoutParams(params);
    }

    private boolean isInvalidId(int id) {
        // Both -1 (the unset default) and 0 (the value for no resource) count as absent.
        return id == -1 || id == 0;
    }

    /**
     * 设置tab控件
     * @param stlTitle stlTitle
     */
    public void setStlTitle(SmartTabLayout stlTitle) {
        this.stlTitle = stlTitle;
        if (!NullUtils.isNullOrEmpty(stlTitle)) {
            setOverScrollMode(overScrollMode);
        }
    }

    public View getBottomView() {
        return bottomView;
    }

    public View getTopView() {
        return topView;
    }

    /**
     * 设置pageChangeListener: 由内部PageChangeForwarder转发
     * @param onPageChangeListener onPageChangeListener
     */
    public void setOnPageChangeListener(PageChangeCallback onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    /**
     * stlTitle must already be set, either from the title layout or through setStlTitle, and
     * position must index an element of pages; an empty list throws even for position 0.
     */
    public synchronized void setPages(ArrayList<? extends BaseViewPageItem> pages, int position) {
        // Clearing this view's children first lets setPages run again without adding the container
        // and the pager twice; the pages are copied, so later changes to the caller's list do not
        // reach the adapter.
        super.removeAllViewsInLayout();
        this.pages = new ArrayList<>();
        this.pages.addAll(pages);
        viewPager.removeAllViewsInLayout();
        adapter = new ViewPagerAdapter(this.pages);
        viewPager.setAdapter(null);
        viewPager.setAdapter(adapter);
        stlTitle.setUpdateThemeContext(updateThemeContext);
        stlTitle.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new PageChangeForwarder());
        // A negative position becomes 0. Page 0 is shown directly here; for any other position the
        // pager is moved, and onShow for that page comes only through
        // PageChangeForwarder.onPageSelected.
        position = Math.max(0, position);
        if (position != 0) {
            viewPager.setCurrentItem(position);
        } else if (this.pages.get(position) != null) {
            this.pages.get(position).onShow();
        }
        // The container is added before the pager, so the top, title and bottom areas sit above
        // the pages.
        super.setOrientation(LinearLayout.VERTICAL);
        super.addView(container);
        super.addView(viewPager);
        // selectTab gets the start position for both of its arguments.
        stlTitle.selectTab(position, position);
    }

    public void setCurrentPage(int position, boolean isShow) {
        // onShow runs before the pager moves and only when isShow is true; pages.get throws for a
        // position outside the list.
        if (this.pages.get(position) != null && isShow) {
            this.pages.get(position).onShow();
        }
        viewPager.setCurrentItem(position);
    }

    public void setUpdateThemeContext(Context updateThemeContext) {
        this.updateThemeContext = updateThemeContext;
        if (stlTitle != null) {
            stlTitle.setUpdateThemeContext(this.updateThemeContext);
        }
    }

    /**
     * 添加tab标题
     * @param titles 待添加的标题
     */
    public synchronized void addTabTitles(List<String> titles) {
        // These tab-title methods hold both the instance monitor and the class-wide monitor while
        // they delegate to stlTitle, so calls from different CustomViewPager instances are
        // serialised as well.
        synchronized (CustomViewPager.class) {
            stlTitle.addTabTitles(titles);
        }
    }

    /**
     * 设置tab标题
     * @param titles 待设置的标题
     */
    public synchronized void setTabTitles(List<String> titles) {
        synchronized (CustomViewPager.class) {
            stlTitle.setTabTitles(titles);
        }
    }

    /**
     * 添加tab标题
     * @param title 待添加的标题
     */
    public synchronized void addTabTitle(String title, String content) {
        synchronized (CustomViewPager.class) {
            stlTitle.addTabTitle(title, content);
        }
    }

    public synchronized void setTabTitle(String title, String content) {
        synchronized (CustomViewPager.class) {
            stlTitle.setTabTitle(title, content);
        }
    }

    /**
     * 设置指定位置tab标题
     * @param index
     * @param title
     */
    public synchronized void setTabTitleAt(int index, String title) {
        synchronized (CustomViewPager.class) {
            stlTitle.setTabTitleAt(index, title);
        }
    }

    public PersonalViewPager getViewPage() {
        return viewPager;
    }

    /**
     * 获取指定位置页面的视图
     *
     * @param position position
     * @return pageView
     */
    public View getPageView(int position) {
        // Returns null when pages is empty or the item is null; otherwise returns the item's view,
        // built on first request.
        if (NullUtils.isNullOrEmpty(pages)) {
            return null;
        } else {
            BaseViewPageItem item = pages.get(position);
            if (NullUtils.isNullOrEmpty(item)) {
                return null;
            } else {
                return item.getContentView();
            }
        }
    }

    public void setForbid(boolean forbid) {
        this.forbid = forbid;
        // The flag is stored and forwarded to the pager, which applies it.
        viewPager.setForbidScroll(forbid);
    }

    /**
     * 设置越界滚动模式，同时作用于tab控件
     * @param overScrollMode overScrollMode
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        // The mode is stored so that a tab strip attached later, through init or setStlTitle, gets
        // the same mode.
        super.setOverScrollMode(overScrollMode);
        this.overScrollMode = overScrollMode;
        if (!NullUtils.isNullOrEmpty(stlTitle)) {
            stlTitle.setOverScrollMode(overScrollMode);
        }
    }

    public void setForbidScrollExcludeParent(boolean forbidScrollExcludeParent) {
        this.forbidScrollExcludeParent = forbidScrollExcludeParent;
        viewPager.setForbidScrollExcludeParent(forbidScrollExcludeParent);
    }

    public SmartTabLayout getStlTitle() {
        return stlTitle;
    }

    public void destroyAll() {
        if (!NullUtils.isNullOrEmpty(pages)) {
            for (BaseViewPageItem item : pages) {
                // Each non-null page gets onStop, which marks it stopped so a later initialize on
                // it does nothing; page views and the adapter stay in place.
                if (!NullUtils.isNullOrEmpty(item) && item instanceof BaseFragment2) {
                    item.onStop();
                }
            }
        }
    }

    /**
     * viewPager数据适配器.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        /**
         * The adapter keeps the list it is given, which setPages builds fresh for each adapter.
         */
        private ArrayList<? extends BaseViewPageItem> items;

        public ViewPagerAdapter(ArrayList<? extends BaseViewPageItem> items) {
            this.items = items;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The size check skips positions beyond the list.
            if (!NullUtils.isNullOrEmpty(items) && position < items.size()) {
                BaseViewPageItem item = items.get(position);
                if (item != null) {
                    // The page is stopped before its view is removed from the pager.
                    item.onStop();
                    ((PersonalViewPager) container).removeView(item.getContentView());
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseViewPageItem item = items.get(position);
            // The page's view doubles as the key object and is added at index 0; tryInit then runs
            // checkReady on the page.
            container.addView(item.getContentView(), 0);
            item.tryInit();
            return item.getContentView();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Keys are the page views themselves, so an identity comparison matches a view to its
            // key.
            return view == (object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getPageTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as removed when
            // the data set changes, so all pages are instantiated again.
            return PagerAdapter.POSITION_NONE;
        }
    }

    private class PageChangeForwarder implements PersonalViewPager.PageScrollListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // currentPosition is written only here; the callback hears of the selection before the
            // page's onShow runs.
            currentPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            if (pages.get(position) != null) {
                pages.get(position).onShow();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Callers extend this class and must implement onPageSelected; the two scroll hooks do nothing
     * by default.
     */
    public static abstract class PageChangeCallback {
        /**
         * Called when the scroll state changes.
         *
         * @param state The new scroll state.
         */
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Called when the current page is scrolled.
         *
         * @param position             Position index of the first page currently being displayed.
         * @param positionOffset       Offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Called when a new page becomes selected.
         *
         * @param position Position index of the new selected page.
         */
        public abstract void onPageSelected(int position);
    }
}
