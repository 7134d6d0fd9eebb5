package com.melrivik.core.common.widget.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, or kept from the parents' scrolling, with one page listener.
 */
public class PersonalViewPager extends ViewPager {
    private boolean forbidScroll;
    private boolean forbidScrollExcludeParent;
    private OnPageChangeListener pageListener;

    public PersonalViewPager(Context context) {
        this(context, null);
    }

    public PersonalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForbidScroll(boolean forbid) {
        forbidScroll = forbid;
    }

    /** While set, the parents don't take this pager's touch gestures. */
    public void setForbidScrollExcludeParent(boolean forbid) {
        forbidScrollExcludeParent = forbid;
    }

    public void setOnPageChangeListener(final PageScrollListener listener) {
        if (pageListener != null) removeOnPageChangeListener(pageListener);
        pageListener = listener == null ? null : new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        if (pageListener != null) addOnPageChangeListener(pageListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (forbidScrollExcludeParent && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !forbidScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !forbidScroll && super.onTouchEvent(ev);
    }

    public interface PageScrollListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
