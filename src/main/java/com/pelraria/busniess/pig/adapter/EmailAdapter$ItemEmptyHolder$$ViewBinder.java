package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelraria.walkmonkey.R;

/** Binds the @Bind fields and @OnClick methods of EmailAdapter.ItemEmptyHolder. */
public class EmailAdapter$ItemEmptyHolder$$ViewBinder<T extends EmailAdapter.ItemEmptyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
  }
}
