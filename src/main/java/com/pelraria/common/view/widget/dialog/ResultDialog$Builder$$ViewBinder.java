package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

/**
 * Binds the title, subtitle and image fields and wires the close and confirm clicks; every id is required.
 */
public class ResultDialog$Builder$$ViewBinder<T extends ResultDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.iv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.iv_baoxiang, "field 'iv_baoxiang'");
    target.iv_baoxiang = finder.castView(view, R.id.iv_baoxiang, "field 'iv_baoxiang'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    view.setOnClickListener(click);
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.iv_baoxiang = null;
  }
}
