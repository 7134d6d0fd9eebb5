package com.melrivik.core.common.widget.smarttablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A scrolling strip of tabs over a ViewPager: a tab shows its title, with its content on a second line when
 * there is one; a tap opens its page and the selected page's tab is marked selected.
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private ViewPager viewPager;
    private Context themeContext;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The context whose theme new tabs take. */
    public void setUpdateThemeContext(Context context) {
        themeContext = context;
    }

    /** One tab per page, titled with the adapter's page titles; the pager's page changes select the tabs. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTabTitle(title == null ? "" : title.toString(), null);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position, position);
            }
        });
        selectTab(pager.getCurrentItem(), pager.getCurrentItem());
    }

    public void addTabTitles(List<String> titles) {
        for (String title : titles) addTabTitle(title, null);
    }

    /** The tabs become exactly these titles. */
    public void setTabTitles(List<String> titles) {
        strip.removeAllViews();
        addTabTitles(titles);
    }

    public void addTabTitle(String title, String content) {
        final TextView tab = new TextView(themeContext != null ? themeContext : getContext());
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = strip.indexOfChild(tab);
                if (viewPager != null) viewPager.setCurrentItem(index);
                selectTab(index, index);
            }
        });
        strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        show(tab, title, content);
    }

    /** Sets the content of the tab with that title. */
    public void setTabTitle(String title, String content) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            if (TextUtils.equals(((String[]) tab.getTag())[0], title)) show(tab, title, content);
        }
    }

    public void setTabTitleAt(int index, String title) {
        if (index < 0 || index >= strip.getChildCount()) return;
        TextView tab = (TextView) strip.getChildAt(index);
        show(tab, title, ((String[]) tab.getTag())[1]);
    }

    /** Marks the tab at {@code position} selected and scrolls the strip to the tab at {@code scrollTo}. */
    public void selectTab(int position, int scrollTo) {
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == position);
        View target = strip.getChildAt(scrollTo);
        if (target != null) smoothScrollTo(target.getLeft() - (getWidth() - target.getWidth()) / 2, 0);
    }

    private static void show(TextView tab, String title, String content) {
        tab.setTag(new String[]{title, content});
        tab.setText(TextUtils.isEmpty(content) ? title : title + "\n" + content);
    }
}
