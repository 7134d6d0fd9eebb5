/*
 * Binds ChartCatActivity's four view fields by resource id and sends clicks from three views
 * (back, invite friend, increase activity) to its onViewClicked. Nulling the fields in unbind
 * undoes the binding.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.pig.view.RadarView;
import com.pelraria.walkmonkey.R;

public class ChartCatActivity$$ViewBinder<T extends ChartCatActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout has no view with this id, so
        // each id must exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
        target.tvMiddle = finder.castView(view, R.id.tv_middle,
                "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.fl_title,
                "field 'fl_title'");
        view = finder.findRequiredView(source, R.id.rv_radar, "field 'radarView'");
        target.radarView = finder.castView(view, R.id.rv_radar,
                "field 'radarView'");
        view = finder.findRequiredView(source, R.id.tv_auto, "field 'tv_auto'");
        target.tv_auto = finder.castView(view, R.id.tv_auto,
                "field 'tv_auto'");

        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the current one is handled, which
        // limits repeat taps on these views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.view_invitation_friend, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.view_increase_active, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay set on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvMiddle = null;
        target.fl_title = null;
        target.radarView = null;
        target.tv_auto = null;
    }
}
