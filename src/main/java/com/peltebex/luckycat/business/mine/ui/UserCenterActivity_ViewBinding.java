/*
 * Binds UserCenterActivity's eight view fields to the layout ids in its @BindView annotations and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, and the two-argument form searches any given root. findRequiredViewAsType gets a field
 * description that it uses in its error when a view is missing or has the wrong type. unbind sets
 * target and then every field to null, so a second call finds target null and throws
 * IllegalStateException.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivik.core.common.widget.CircleImageView;
import com.peltebex.luckycat.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
    private UserCenterActivity target;

    @UiThread
    public UserCenterActivity_ViewBinding(UserCenterActivity userCenterActivity) {
        // The decor view holds the layout only after the activity has set its content view, so
        // this constructor must be called after that.
        this(userCenterActivity, userCenterActivity.getWindow().getDecorView());
    }

    @UiThread
    public UserCenterActivity_ViewBinding(UserCenterActivity userCenterActivity, View view) {
        this.target = userCenterActivity;
        userCenterActivity.rlHead = Utils.findRequiredViewAsType(view, R.id.rl_personal_portrait, "field 'rlHead'", RelativeLayout.class);
        userCenterActivity.rlName = Utils.findRequiredViewAsType(view, R.id.rl_personal_name, "field 'rlName'", RelativeLayout.class);
        userCenterActivity.rlBindMobile = Utils.findRequiredViewAsType(view, R.id.rl_personal_phone_bind, "field 'rlBindMobile'", RelativeLayout.class);
        userCenterActivity.rlBindWx = Utils.findRequiredViewAsType(view, R.id.rl_personal_third_bind, "field 'rlBindWx'", RelativeLayout.class);
        userCenterActivity.tvMobileBind = Utils.findRequiredViewAsType(view, R.id.tv_personal_phone_bind_value, "field 'tvMobileBind'", TextView.class);
        userCenterActivity.tvNickName = Utils.findRequiredViewAsType(view, R.id.tv_personal_name, "field 'tvNickName'", TextView.class);
        userCenterActivity.tvWxBind = Utils.findRequiredViewAsType(view, R.id.txt_personal_third_bind_value, "field 'tvWxBind'", TextView.class);
        userCenterActivity.civHead = Utils.findRequiredViewAsType(view, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    }

    @Override  // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        UserCenterActivity userCenterActivity = this.target;
        if (userCenterActivity != null) {
            // Clearing target before the fields means any repeated unbind reaches the
            // IllegalStateException below.
            this.target = null;
            userCenterActivity.rlHead = null;
            userCenterActivity.rlName = null;
            userCenterActivity.rlBindMobile = null;
            userCenterActivity.rlBindWx = null;
            userCenterActivity.tvMobileBind = null;
            userCenterActivity.tvNickName = null;
            userCenterActivity.tvWxBind = null;
            userCenterActivity.civHead = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
