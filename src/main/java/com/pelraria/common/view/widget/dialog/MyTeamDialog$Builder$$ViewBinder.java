/*
 * Connects the views of the team dialog layout to a MyTeamDialog.Builder and sends taps on the
 * close icon and share button back to it.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class MyTeamDialog$Builder$$ViewBinder<T extends MyTeamDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so every view named here must
    // exist in the inflated layout; the description string appears in that error.
    view = finder.findRequiredView(source, R.id.rv_my_team, "field 'rvMyTeam'");
    target.rvMyTeam = finder.castView(view, R.id.rv_my_team, "field 'rvMyTeam'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'");
    // btn_share fills a field and also gets a click handler. The debouncing listener filters rapid
    // repeat taps and then forwards to onViewClicked, which tells the two buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    // iv_close gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listeners stay attached to the views.
    target.rvMyTeam = null;
    target.btn_share = null;
    target.tv_empty = null;
    target.ll_title = null;
  }
}
