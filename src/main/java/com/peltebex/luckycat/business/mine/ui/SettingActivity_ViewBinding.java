/*
 * Binds SettingActivity's view fields to views found by id, and clears them again on unbind. The
 * constructor looks up each field's view in the source view and casts it to the field's type;
 * unbind nulls them all and can run only once per binding.
 */
package com.peltebex.luckycat.business.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.luckycat.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing or has another type, and
    // the quoted field name is used in its error message.
    target.rlUserCenter = Utils.findRequiredViewAsType(source, R.id.rl_user_center, "field 'rlUserCenter'", RelativeLayout.class);
    target.rlCommonAq = Utils.findRequiredViewAsType(source, R.id.rl_common_problem, "field 'rlCommonAq'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.rlCheckUpdate = Utils.findRequiredViewAsType(source, R.id.rl_check_for_updates, "field 'rlCheckUpdate'", RelativeLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersion'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_exit_login, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the binding stops pointing at the activity even though the
    // activity object lives on.
    this.target = null;

    target.rlUserCenter = null;
    target.rlCommonAq = null;
    target.rlAboutUs = null;
    target.rlClearCache = null;
    target.tvClearCache = null;
    target.rlCheckUpdate = null;
    target.tvCacheSize = null;
    target.tvVersion = null;
    target.tvLogout = null;
  }
}
