/*
 * Connects MypupilActivity to its layout. bind looks up seven views by resource id, casts each one
 * to the type of its matching field and stores it there. It also wires four clickable views to the
 * activity's onViewClicked. unbind clears those seven fields again, so bind has to run once the
 * layout is in place and before any of the fields is read.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class MypupilActivity$$ViewBinder<T extends MypupilActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from the
        // source, and castView reports the same description if the view has the wrong type.
        target.recyclerview = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview,
                "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
        target.tvMiddle = finder.castView((View) finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'"), R.id.tv_middle, "field 'tvMiddle'");
        target.fl_title = finder.castView((View) finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'"), R.id.fl_title, "field 'fl_title'");
        // One local is reused for every view that needs both a field and a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.tv_invited, "field 'tvInvited' and method 'onViewClicked'");
        target.tvInvited = finder.castView(view, R.id.tv_invited, "field 'tvInvited'");
        // DebouncingOnClickListener ignores a click that lands before it re-enables itself on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_to_invite, "field 'tvToInvite' and method 'onViewClicked'");
        target.tvToInvite = finder.castView(view, R.id.tv_to_invite, "field 'tvToInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutNodata = (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'layoutNodata'");
        view = finder.findRequiredView(source, R.id.btn_invite, "field 'btInvite' and method 'onViewClicked'");
        target.btInvite = finder.castView(view, R.id.btn_invite, "field 'btInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_left only gets a listener; no field holds it, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views and still point at
        // the target.
        target.recyclerview = null;
        target.tvMiddle = null;
        target.fl_title = null;
        target.tvInvited = null;
        target.tvToInvite = null;
        target.layoutNodata = null;
        target.btInvite = null;
    }
}
