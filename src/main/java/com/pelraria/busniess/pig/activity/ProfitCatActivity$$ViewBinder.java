/*
 * Binds the profit cat screen's layout to the activity's fields and click handler, which is what
 * ButterKnife does for @Bind and @OnClick. bind looks up each view in source through the finder,
 * casts it to the field's type and stores it on target. Seven views also get a debouncing listener
 * that forwards to target.onViewClicked. Three of them (tv_left, btn_share, iv_quest_day) are
 * looked up only for the listener and are never stored. unbind clears the twenty stored fields but
 * leaves the listeners attached, and bind must run after the layout is set because every lookup is
 * required.
 */
package com.pelraria.busniess.pig.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.pig.view.CustomScrollView;
import com.pelraria.busniess.pig.view.MaxHeightRecyclerView;
import com.pelraria.busniess.pig.view.TextBannerView;
import com.pelraria.walkmonkey.R;

/**
 * Generic over T so that a subclass of ProfitCatActivity reuses the same bindings; the target
 * fields have package or protected access, which this binder can reach because it sits in the same
 * package.
 */
public class ProfitCatActivity$$ViewBinder<T extends ProfitCatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and it always holds the view just found, so each
        // setOnClickListener call attaches to the view looked up directly before it.
        View view;
        // findRequiredView throws with the quoted description when the id is absent from source,
        // so a layout missing any of these ids stops binding at that lookup.
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
        // castView converts the found View to the declared field type, so the widget in the layout
        // must match what the activity declares.
        target.tvMiddle = finder.castView(view, R.id.tv_middle, "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
        // The description names both the field and the method because this view is stored and also
        // wired for clicks.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
        // main-thread post, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this binder forwards to the same method, which tells the views
                // apart by their id.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_profit_cat_number, "field 'tv_profit_cat_number'");
        target.tv_profit_cat_number = finder.castView(view, R.id.tv_profit_cat_number, "field 'tv_profit_cat_number'");
        view = finder.findRequiredView(source, R.id.tv_day_profit, "field 'tv_day_profit'");
        target.tv_day_profit = finder.castView(view, R.id.tv_day_profit, "field 'tv_day_profit'");
        view = finder.findRequiredView(source, R.id.tv_total_profit, "field 'tv_total_profit'");
        target.tv_total_profit = finder.castView(view, R.id.tv_total_profit, "field 'tv_total_profit'");
        view = finder.findRequiredView(source, R.id.tv_profit_day_amount, "field 'tv_profit_day_amount'");
        target.tv_profit_day_amount = finder.castView(view, R.id.tv_profit_day_amount, "field 'tv_profit_day_amount'");
        view = finder.findRequiredView(source, R.id.tv_total_number, "field 'tv_total_number'");
        target.tv_total_number = finder.castView(view, R.id.tv_total_number, "field 'tv_total_number'");
        view = finder.findRequiredView(source, R.id.tv_day_number, "field 'tv_day_number'");
        target.tv_day_number = finder.castView(view, R.id.tv_day_number, "field 'tv_day_number'");
        view = finder.findRequiredView(source, R.id.tv_surplus_number, "field 'tv_surplus_number'");
        target.tv_surplus_number = finder.castView(view, R.id.tv_surplus_number, "field 'tv_surplus_number'");
        view = finder.findRequiredView(source, R.id.tv_increase_text, "field 'tv_increase_text'");
        // The field type here is TextBannerView, so the view with this id must be a TextBannerView
        // or the cast fails.
        target.tv_increase_text = finder.castView(view, R.id.tv_increase_text, "field 'tv_increase_text'");
        view = finder.findRequiredView(source, R.id.tv_increase, "field 'tv_increase'");
        target.tv_increase = finder.castView(view, R.id.tv_increase, "field 'tv_increase'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.tv_text_progress, "field 'tv_text_progress'");
        target.tv_text_progress = finder.castView(view, R.id.tv_text_progress, "field 'tv_text_progress'");
        view = finder.findRequiredView(source, R.id.cl_my_layout, "field 'cl_my_layout'");
        target.cl_my_layout = finder.castView(view, R.id.cl_my_layout, "field 'cl_my_layout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        // Cast to MaxHeightRecyclerView; the activity later attaches the adapter and layout
        // manager to this instance.
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.iv_quest_top, "field 'iv_quest_top' and method 'onViewClicked'");
        target.iv_quest_top = finder.castView(view, R.id.iv_quest_top, "field 'iv_quest_top'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_increase_slow, "field 'tv_increase_slow' and method 'onViewClicked'");
        target.tv_increase_slow = finder.castView(view, R.id.tv_increase_slow, "field 'tv_increase_slow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
        // Cast to CustomScrollView, whose scroll listener the activity uses to switch the list's
        // nested scrolling on and off.
        target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty' and method 'onViewClicked'");
        target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The activity has no field for tv_left, so only the listener is set here, but the view is
        // still required to exist.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_quest_day, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Drops the activity's references to the views bound above; the click listeners set in bind
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvMiddle = null;
        target.fl_title = null;
        target.tv_right = null;
        target.tv_profit_cat_number = null;
        target.tv_day_profit = null;
        target.tv_total_profit = null;
        target.tv_profit_day_amount = null;
        target.tv_total_number = null;
        target.tv_day_number = null;
        target.tv_surplus_number = null;
        target.tv_increase_text = null;
        target.tv_increase = null;
        target.progressBar = null;
        target.tv_text_progress = null;
        target.cl_my_layout = null;
        target.recycler_view = null;
        target.iv_quest_top = null;
        target.tv_increase_slow = null;
        target.scroll_view = null;
        target.tv_empty = null;
    }
}
