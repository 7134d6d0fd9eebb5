package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

/** Binds the @Bind fields and @OnClick methods of AdressEditActivity. */
public class AdressEditActivity$$ViewBinder<T extends AdressEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.tv_middle, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
    target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_go_adress, "field 'tvGoAdress'");
    target.tvGoAdress = finder.castView(view, R.id.tv_go_adress, "field 'tvGoAdress'");
    view = finder.findRequiredView(source, R.id.et_adress_detail, "field 'etAdressDetail'");
    target.etAdressDetail = finder.castView(view, R.id.et_adress_detail, "field 'etAdressDetail'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_adress, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fl_title = null;
    target.tvLeft = null;
    target.tvMiddle = null;
    target.tv_tips = null;
    target.tv_check = null;
    target.etName = null;
    target.etPhone = null;
    target.tvGoAdress = null;
    target.etAdressDetail = null;
  }
}
