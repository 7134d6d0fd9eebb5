/*
 * Attaches click handlers for the iv_close and tv_know views of the quest description dialog to
 * its Builder.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class ProfitCatQuestDescDialog$Builder$$ViewBinder<T extends ProfitCatQuestDescDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views get only click handlers and no fields. Each handler forwards through a debouncing
    // listener to onViewClicked, and findRequiredView throws if either id is missing.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_know, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nothing to clear, because bind assigns no fields.
   */
  @Override
  public void unbind(T target) {
  }
}
