/*
 * Connects InComeActivity's views to its fields and click handler after the layout is set, and
 * clears those fields again on teardown. bind looks up each view id with findRequiredView, casts
 * it into the matching field, and gives tv_left and btn_yaoqing a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind nulls the five view fields but leaves the click listeners set
 * on the views.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class InComeActivity$$ViewBinder<T extends InComeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field or method that needs the view; ButterKnife uses
        // it in the error it raises when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
        target.tvMiddle = finder.castView(view, R.id.tv_middle, "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
        view = finder.findRequiredView(source, R.id.chart, "field 'chartView'");
        target.chartView = finder.castView(view, R.id.chart, "field 'chartView'");
        view = finder.findRequiredView(source, R.id.today_total, "field 'today_total'");
        target.today_total = finder.castView(view, R.id.today_total, "field 'today_total'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat taps, so double taps do not open two
        // invites or call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_yaoqing, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled, so code that runs later, such as updateIncome, must check
        // them for null.
        target.tvMiddle = null;
        target.fl_title = null;
        target.chartView = null;
        target.today_total = null;
        target.viewPager = null;
    }
}
