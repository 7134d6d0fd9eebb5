/*
 * Bottom tab bar with three tabs (home, task, mine) that keeps one selected tab and redraws icons,
 * label colours and its own background to match it. A tap on a tab container goes through
 * selectTab, which stores the new tab, calls updateTabUi and then tells the registered
 * OnTabChangeListener; setCurrentTab takes the same route for calls from code. currentTab starts
 * at TAB_HOME, so selecting home before any other tab changes nothing and fires no callback.
 */
package com.peltebex.luckycat.common.widget.maintab.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.core.common.base._view.LinearLayoutWrapper;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

public class MainTabBar extends LinearLayoutWrapper {

    /**
     * The tab ids are distinct ints, not positions. isValidTab and updateTabUi compare against
     * exactly these values, so a new tab needs a constant here, in TTabIndex and in both of those
     * methods.
     */
    public static final int TAB_HOME = 10;//home
    public static final int TAB_TASK = 11;//task
    public static final int TAB_MINE = 12;//mine

    @IntDef({TAB_HOME, TAB_TASK, TAB_MINE})
    public @interface TTabIndex{}

    /**
     * Starts at TAB_HOME and is set to it again in initView; selectTab compares against it so that
     * tapping the current tab does nothing.
     */
    private int currentTab = TAB_HOME;

    /**
     * UI
     */
    private LinearLayout homeTab;
    private LinearLayout taskTab;
    private LinearLayout mineTab;
    private ImageView homeIcon;
    private ImageView taskIcon;
    private ImageView mineIcon;
    private TextView homeLabel;
    private TextView taskLabel;
    private TextView mineLabel;

    private OnTabChangeListener tabChangeListener;

    public MainTabBar(Context context) {
        super(context);
    }

    public MainTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the layout into this bar and looks up the three containers, icons and labels.
     * initListener reads these fields, so it attaches click handlers only if this has run first
     * and found all three containers.
     */
    @Override
    protected void initView() {
        layoutInflater.inflate(R.layout.view_main_tab_bar, this);

        homeTab = (LinearLayout) findViewById(R.id.ll_main_tab_home);
        taskTab = (LinearLayout) findViewById(R.id.ll_main_tab_task);
        mineTab = (LinearLayout) findViewById(R.id.ll_main_tab_mine);

        homeIcon = (ImageView) findViewById(R.id.iv_tab_home);
        taskIcon = (ImageView) findViewById(R.id.iv_tab_task);
        mineIcon = (ImageView) findViewById(R.id.iv_tab_mine);

        homeLabel = (TextView) findViewById(R.id.tv_tab_home);
        taskLabel = (TextView) findViewById(R.id.tv_tab_task);
        mineLabel = (TextView) findViewById(R.id.tv_tab_mine);

        // Draws the home state directly instead of going through selectTab, so no listener hears
        // about this initial selection.
        currentTab = TAB_HOME;
        updateTabUi(currentTab);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Either all three click handlers are set or none is: if any container lookup returned
        // null, no tab responds to taps.
        if(!AppUtils.isNull(homeTab) && !AppUtils.isNull(taskTab) && !AppUtils.isNull(mineTab)){
            homeTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(TAB_HOME);
                }
            });
            taskTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(TAB_TASK);
                }
            });
            mineTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(TAB_MINE);
                }
            });
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(@TTabIndex int index) {
        // isValidTab returns true for unknown values, so the negation lets only the three tab
        // constants through and ignores any other int. Passing the tab that is already current
        // also does nothing, because selectTab skips it.
        if(!isValidTab(index)){
            selectTab(index);
        }
    }

    private void updateTabUi(int index) {
        // Returns at once when index is none of the tabs. For TAB_TASK a stat event is reported
        // every time this method draws the task state.
        if(isValidTab(index)){
            return;
        }
        if(index == TAB_TASK){
            DotReporter.reportDefaultDot("cat_10083","","close");
        }
        // Only the home tab gets a separate background colour; task and mine both get white.
        setBackgroundColor(getResources().getColor(index == TAB_HOME ? R.color._ffe2c0: R.color.white));

        // The null checks are staged. The background is set before either check, missing icons
        // skip both the icon and label updates, and missing labels skip only the label colours.
        if(AppUtils.isNull(homeIcon) || AppUtils.isNull(taskIcon) || AppUtils.isNull(mineIcon)){
            return;
        }
        // Each view shows its selected drawable only when index equals its own tab, so exactly one
        // icon is highlighted.
        homeIcon.setImageResource(index == TAB_HOME ? R.drawable.main_tab_home_selected: R.drawable.main_tab_home_normal);
        taskIcon.setImageResource(index == TAB_TASK ? R.drawable.main_tab_task_selected: R.drawable.main_tab_task_normal);
        mineIcon.setImageResource(index == TAB_MINE ? R.drawable.main_tab_mine_selected: R.drawable.main_tab_mine_normal);

        if(AppUtils.isNull(homeLabel) || AppUtils.isNull(taskLabel) || AppUtils.isNull(mineLabel)){
            return;
        }
        homeLabel.setTextColor(getResources().getColor(index == TAB_HOME ? R.color._222222: R.color._999999));
        taskLabel.setTextColor(getResources().getColor(index == TAB_TASK ? R.color._222222: R.color._999999));
        mineLabel.setTextColor(getResources().getColor(index == TAB_MINE ? R.color._222222: R.color._999999));
    }

    private void selectTab(@TTabIndex int index) {
        // The listener fires only on a real change, after currentTab and the UI are updated, so
        // getCurrentTab called inside onTabChanged already returns the new tab.
        if(currentTab != index){
            this.currentTab = index;

            updateTabUi(currentTab);

            if(AppUtils.isNull(tabChangeListener)){
                return;
            }
            tabChangeListener.onTabChanged(index);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns notifications off.
     */
    public void setOnTabChangeListener(OnTabChangeListener listener){
        this.tabChangeListener = listener;
    }

    public interface OnTabChangeListener{
        void onTabChanged(@TTabIndex int index);
    }

    /**
     * @return true 表示index不是任何一个tab
     */
    public boolean isValidTab(int index){
        // True means index matches none of the three constants: 11 gives false and 13 gives true.
        // Both callers in this class depend on that meaning.
        return (index != TAB_HOME) && (index != TAB_TASK) && (index != TAB_MINE);
    }
}
