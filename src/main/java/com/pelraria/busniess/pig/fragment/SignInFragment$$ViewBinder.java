/*
 * Connects SignInFragment to the views of its inflated layout. bind looks up each required view by
 * resource id and casts it into the matching package-visible field of the fragment. For thirteen
 * views it also installs a click listener that forwards to the fragment's single onViewClicked
 * method, and six of those thirteen get only the listener and no field. ButterKnife calls bind
 * when the fragment runs ButterKnife.bind(this, rootView) and unbind when it runs
 * ButterKnife.unbind(this), so the 21 fields are non-null only between those two calls.
 */
package com.pelraria.busniess.pig.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelraria.walkmonkey.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The description names both the field and the click method only for the error message; it
        // has no effect on the lookup itself.
        view = finder.findRequiredView(source, R.id.tv_today_nodata, "field 'tvTodayNodata' and method 'onViewClicked'");
        // castView casts to the declared type of the target field, here TextView, and reports the
        // field name if the layout holds a view of another type.
        target.tvTodayNodata = finder.castView(view, R.id.tv_today_nodata, "field 'tvTodayNodata'");
        // The debouncing listener sets a flag that is shared by every such listener and re-enables
        // it from a post to the main thread. A second click that arrives before that post has run
        // is dropped, even when it lands on a different view.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // Every listener calls the same handler with the clicked view, and onViewClicked
                // tells the views apart by id, so a new clickable view needs both a listener here
                // and a case in that switch.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_today_nodata_go, "field 'tvTodayNodataGo' and method 'onViewClicked'");
        target.tvTodayNodataGo = finder.castView(view, R.id.tv_today_nodata_go, "field 'tvTodayNodataGo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_pupil, "field 'tvMyPupil' and method 'onViewClicked'");
        target.tvMyPupil = finder.castView(view, R.id.tv_my_pupil, "field 'tvMyPupil'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_to_activate, "field 'tvToActivate' and method 'onViewClicked'");
        target.tvToActivate = finder.castView(view, R.id.tv_to_activate, "field 'tvToActivate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bonus, "field 'tvBonus' and method 'onViewClicked'");
        target.tvBonus = finder.castView(view, R.id.tv_bonus, "field 'tvBonus'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome' and method 'onViewClicked'");
        target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        // progressbarNew and the plain fields after it get no listener; within this stretch only
        // tv_exchange, further down, is also clickable.
        view = finder.findRequiredView(source, R.id.progressbar_new, "field 'progressbarNew'");
        target.progressbarNew = finder.castView(view, R.id.progressbar_new, "field 'progressbarNew'");
        view = finder.findRequiredView(source, R.id.tv_global_income, "field 'tvGobalIncome'");
        target.tvGobalIncome = finder.castView(view, R.id.tv_global_income, "field 'tvGobalIncome'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchage' and method 'onViewClicked'");
        target.tvExchage = finder.castView(view, R.id.tv_exchange, "field 'tvExchage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cat, "field 'ivCat'");
        target.ivCat = finder.castView(view, R.id.iv_cat, "field 'ivCat'");
        view = finder.findRequiredView(source, R.id.tv_bottom_text, "field 'tvBottomText'");
        target.tvBottomText = finder.castView(view, R.id.tv_bottom_text, "field 'tvBottomText'");
        view = finder.findRequiredView(source, R.id.iv_cat_center, "field 'ivCatCenter'");
        target.ivCatCenter = finder.castView(view, R.id.iv_cat_center, "field 'ivCatCenter'");
        view = finder.findRequiredView(source, R.id.tv_tips_center, "field 'tvTipsCenter'");
        target.tvTipsCenter = finder.castView(view, R.id.tv_tips_center, "field 'tvTipsCenter'");
        view = finder.findRequiredView(source, R.id.tv_global_income_center, "field 'tvGobalIncomeCenter'");
        target.tvGobalIncomeCenter = finder.castView(view, R.id.tv_global_income_center, "field 'tvGobalIncomeCenter'");
        // The three ViewFlipper fields bound from here are empty containers; the fragment adds
        // their child views at run time.
        view = finder.findRequiredView(source, R.id.view_flipper, "field 'view_flipper'");
        target.view_flipper = finder.castView(view, R.id.view_flipper, "field 'view_flipper'");
        view = finder.findRequiredView(source, R.id.tv_invite_title, "field 'tvInviteTitle'");
        target.tvInviteTitle = finder.castView(view, R.id.tv_invite_title, "field 'tvInviteTitle'");
        view = finder.findRequiredView(source, R.id.tv_global_title, "field 'tvGlobalTitle'");
        target.tvGlobalTitle = finder.castView(view, R.id.tv_global_title, "field 'tvGlobalTitle'");
        view = finder.findRequiredView(source, R.id.flipper_tips, "field 'flipperTips'");
        target.flipperTips = finder.castView(view, R.id.flipper_tips, "field 'flipperTips'");
        view = finder.findRequiredView(source, R.id.flipper_today, "field 'flipperToday'");
        target.flipperToday = finder.castView(view, R.id.flipper_today, "field 'flipperToday'");
        // These six ids are looked up only so the listener can be attached. They must still exist
        // in the layout, or the lookup throws, but they have no field and nothing to clear in
        // unbind.
        view = finder.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_pupil, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_invite_data, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_today_title, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bonus_tips, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total_income_tips, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.tvTodayNodata = null;
        target.tvTodayNodataGo = null;
        target.tvMyPupil = null;
        target.tvToActivate = null;
        target.tvBonus = null;
        target.tvTotalIncome = null;
        target.progressbarNew = null;
        target.tvGobalIncome = null;
        target.tvTips = null;
        target.tvTime = null;
        target.tvExchage = null;
        target.ivCat = null;
        target.tvBottomText = null;
        target.ivCatCenter = null;
        target.tvTipsCenter = null;
        target.tvGobalIncomeCenter = null;
        target.view_flipper = null;
        target.tvInviteTitle = null;
        target.tvGlobalTitle = null;
        target.flipperTips = null;
        target.flipperToday = null;
    }
}
