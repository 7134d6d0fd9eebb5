/*
 * Binds LoginActivity's five view fields by id from a root view and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, which throws an exception naming the field if the id is
 * missing or the view has another type. unbind nulls the fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.peltebex.luckycat.business.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.luckycat.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so all five ids must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.flWx = Utils.findRequiredViewAsType(source, R.id.fl_wx, "field 'flWx'", FrameLayout.class);
    target.flMobile = Utils.findRequiredViewAsType(source, R.id.fl_mobile, "field 'flMobile'", FrameLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.flWx = null;
    target.flMobile = null;
    target.ivCheck = null;
    target.tvTerms = null;
    target.tvProtocol = null;
  }
}
