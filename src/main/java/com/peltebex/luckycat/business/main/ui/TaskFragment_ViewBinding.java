/*
 * Binds and releases the ivHolder field of a TaskFragment. The constructor looks up iv_holder in
 * the source view as a ScalableImageView and fails if it is absent or of another type. unbind
 * drops the target reference and then nulls the field, so a second unbind throws
 * IllegalStateException.
 */
package com.peltebex.luckycat.business.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivik.core.common.widget.scalableimageview.ScalableImageView;
import com.peltebex.luckycat.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.ivHolder = Utils.findRequiredViewAsType(source, R.id.iv_holder, "field 'ivHolder'", ScalableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHolder = null;
  }
}
