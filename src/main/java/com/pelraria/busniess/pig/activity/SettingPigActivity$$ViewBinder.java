/*
 * Wires SettingPigActivity's views and click handlers. bind looks up each view in source, casts
 * three of them into the target's fields, and gives tv_left and btn_login_exit debouncing click
 * listeners that both call target.onViewClicked, which then tells the two buttons apart by view
 * id. unbind nulls only those three fields; the two listeners stay on their views.
 */
package com.pelraria.busniess.pig.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class SettingPigActivity$$ViewBinder<T extends SettingPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all
    // five ids; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.tv_middle, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_exit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.tvMiddle = null;
    target.fl_title = null;
  }
}
