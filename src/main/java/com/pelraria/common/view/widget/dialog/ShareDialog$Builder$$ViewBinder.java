/*
 * Connects the preview image view of the share dialog to its Builder and routes taps on tv_wechat,
 * tv_qq and iv_close to onViewClicked.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class ShareDialog$Builder$$ViewBinder<T extends ShareDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from source, so the layout must contain all
    // four views.
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'iv_pre'");
    target.iv_pre = finder.castView(view, R.id.iv_pre, "field 'iv_pre'");
    // The three tap targets get only debounced click handlers and no fields; onViewClicked tells
    // them apart by id.
    view = finder.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // Only iv_pre is cleared; the click handlers stay on the views.
    target.iv_pre = null;
  }
}
