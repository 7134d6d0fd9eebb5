/*
 * Binds the activity's four view fields by id (phone field, code input, SmsTimerView and login
 * label) and clears them on unbind. Lookups use findRequiredViewAsType, which throws an exception
 * naming the field when the id is missing or the view has another type. unbind nulls the fields
 * and the stored target, so calling it twice throws IllegalStateException.
 */
package com.peltebex.luckycat.business.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivik.core.common.widget.vercode.VerCodeEditText;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.widget.SmsTimerView;

public class VerificationCodeLoginActivity_ViewBinding implements Unbinder {
  private VerificationCodeLoginActivity target;

  @UiThread
  public VerificationCodeLoginActivity_ViewBinding(VerificationCodeLoginActivity target) {
    // Searches from the window's decor view, so all four ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeLoginActivity_ViewBinding(VerificationCodeLoginActivity target,
      View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.vetCode = Utils.findRequiredViewAsType(source, R.id.vet_code, "field 'vetCode'", VerCodeEditText.class);
    target.stv = Utils.findRequiredViewAsType(source, R.id.stv, "field 'stv'", SmsTimerView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.editPhone = null;
    target.vetCode = null;
    target.stv = null;
    target.tvLogin = null;
  }
}
