package com.pelraria.busniess.pig.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelraria.walkmonkey.R;

/** Binds the @Bind fields and @OnClick methods of ExchangeAdapter.ItemHolder. */
public class ExchangeAdapter$ItemHolder$$ViewBinder<T extends ExchangeAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.btn_logistics, "field 'btnLogistics'");
    target.btnLogistics = finder.castView(view, R.id.btn_logistics, "field 'btnLogistics'");
    view = finder.findRequiredView(source, R.id.btn_adress, "field 'btnAdress'");
    target.btnAdress = finder.castView(view, R.id.btn_adress, "field 'btnAdress'");
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.btnLogistics = null;
    target.btnAdress = null;
  }
}
