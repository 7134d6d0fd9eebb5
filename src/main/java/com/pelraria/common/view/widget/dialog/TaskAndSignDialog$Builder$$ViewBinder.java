/*
 * Connects the annotated fields and the click handler of TaskAndSignDialog.Builder to the inflated
 * layout. bind looks up each required view by id and casts it to the field's type. For the two tab
 * labels and the close button it also installs debounced listeners that all call onViewClicked.
 * unbind clears the fields, and the listeners set in bind stay on the views.
 */
package com.pelraria.common.view.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class TaskAndSignDialog$Builder$$ViewBinder<T extends TaskAndSignDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field, when the id is missing from the layout, so every
    // listed id must exist in it.
    target.vCoins = finder.findRequiredView(source, R.id.v_coins, "field 'vCoins'");
    // tvSignedDays is taken from R.id.tv_coins, and tvTomorrowCoins below from R.id.tv_money.
    target.tvSignedDays = finder.castView(
        finder.findRequiredView(source, R.id.tv_coins, "field 'tvSignedDays'"), R.id.tv_coins, "field 'tvSignedDays'");
    target.tvTomorrowCoins = finder.castView(
        finder.findRequiredView(source, R.id.tv_money, "field 'tvTomorrowCoins'"), R.id.tv_money, "field 'tvTomorrowCoins'");
    target.vLine = finder.findRequiredView(source, R.id.v_line1, "field 'vLine'");
    target.rvSign = finder.castView(
        finder.findRequiredView(source, R.id.rv_sign, "field 'rvSign'"), R.id.rv_sign, "field 'rvSign'");
    target.rvTask = finder.castView(
        finder.findRequiredView(source, R.id.rv_task, "field 'rvTask'"), R.id.rv_task, "field 'rvTask'");
    View view;
    // A single lookup serves both the field and its click listener.
    view = finder.findRequiredView(source, R.id.tv_task_today, "field 'tvTaskToday' and method 'onViewClicked'");
    target.tvTaskToday = finder.castView(view, R.id.tv_task_today, "field 'tvTaskToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_task_game, "field 'tvTaskGame' and method 'onViewClicked'");
    target.tvTaskGame = finder.castView(view, R.id.tv_task_game, "field 'tvTaskGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button has no field, so only its click is wired.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners installed in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.vCoins = null;
    target.tvSignedDays = null;
    target.tvTomorrowCoins = null;
    target.vLine = null;
    target.rvSign = null;
    target.rvTask = null;
    target.tvTaskToday = null;
    target.tvTaskGame = null;
  }
}
