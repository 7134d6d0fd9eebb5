package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelraria.walkmonkey.R;

/** Binds the @Bind fields and @OnClick methods of MallAdapter.ItemTitleHolder. */
public class MallAdapter$ItemTitleHolder$$ViewBinder<T extends MallAdapter.ItemTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
  }
}
