/*
 * Linear layout base that pairs with a ViewGroupPresenter. When the base class calls onInit, it
 * builds an inflater from the view's context and runs initView, initData and initListener in that
 * order. Shorter constructors delegate down to the three-argument form with null attributes and a
 * zero style attribute.
 */
package com.melrivik.core.common.base._view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;

import com.gx.easttv.core.common.infrastructure.expansion._view.BeamBaseLinearLayout;

public abstract class LinearLayoutWrapper<T extends ViewGroupPresenter> extends BeamBaseLinearLayout<T> {
  protected LayoutInflater layoutInflater;

  public LinearLayoutWrapper(Context context) {
    this(context, null);
  }

  public LinearLayoutWrapper(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LinearLayoutWrapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public LinearLayoutWrapper(Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public ViewParent getParentView() {
    // Returns the direct Android parent, which is null until the layout is attached.
    return getParent();
  }

  @Override protected void onInit() {
    layoutInflater = LayoutInflater.from(context);
    setupViews();
  }

  /**
   * Views are created before data loading and listener setup so that both later steps can use
   * them.
   */
  protected void setupViews() {
    initView();
    initData();
    initListener();
  }

  protected abstract void initView();

  protected abstract void initData();

  protected abstract void initListener();

}
