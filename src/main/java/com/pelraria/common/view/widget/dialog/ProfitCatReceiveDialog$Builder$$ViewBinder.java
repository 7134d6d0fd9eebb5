/*
 * Binds the background image view of the receive dialog into its Builder and sends taps on
 * tv_receive to onViewClicked.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class ProfitCatReceiveDialog$Builder$$ViewBinder<T extends ProfitCatReceiveDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    // tv_receive gets only a debounced click handler and no field.
    view = finder.findRequiredView(source, R.id.tv_receive, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the one bound field. The Builder cancels its animation before this runs.
    target.iv_background = null;
  }
}
