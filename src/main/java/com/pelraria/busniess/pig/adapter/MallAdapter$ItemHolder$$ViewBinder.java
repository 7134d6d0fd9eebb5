package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelraria.walkmonkey.R;

/** Binds the @Bind fields and @OnClick methods of MallAdapter.ItemHolder. */
public class MallAdapter$ItemHolder$$ViewBinder<T extends MallAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btn_go'");
    target.btn_go = finder.castView(view, R.id.btn_go, "field 'btn_go'");
  }

  @Override
  public void unbind(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.btn_go = null;
  }
}
