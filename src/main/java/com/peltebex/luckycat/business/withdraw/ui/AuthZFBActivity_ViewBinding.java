/*
 * Connects AuthZFBActivity's six view fields to their layout views by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws an exception naming the field if a view is missing or of the wrong type. unbind must come
 * after binding and only once.
 */
package com.peltebex.luckycat.business.withdraw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.widget.SmsTimerView;

public class AuthZFBActivity_ViewBinding implements Unbinder {
    private AuthZFBActivity target;

    @UiThread
    public AuthZFBActivity_ViewBinding(AuthZFBActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthZFBActivity_ViewBinding(AuthZFBActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_auth_name, "field 'etName'", EditText.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_auth_account, "field 'etAccount'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_auth_mobile, "field 'etMobile'", TextView.class);
        target.etVerCode = Utils.findRequiredViewAsType(source, R.id.et_auth_vercode, "field 'etVerCode'", TextView.class);
        target.stv = Utils.findRequiredViewAsType(source, R.id.stv, "field 'stv'", SmsTimerView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthZFBActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views after unbinding.
        target.etName = null;
        target.etAccount = null;
        target.etMobile = null;
        target.etVerCode = null;
        target.stv = null;
        target.tvSave = null;
    }
}
