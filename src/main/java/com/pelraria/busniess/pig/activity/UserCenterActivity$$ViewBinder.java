/*
 * Wires the user-centre screen's layout views into the fields of a UserCenterActivity instance and
 * undoes that wiring afterwards. bind looks up every view by resource id in the source and stores
 * it, cast to the field's declared type, in the matching field. For the clickable views it also
 * installs a debounced listener that forwards to the target's onViewClicked. unbind sets all 24
 * fields back to null, so the activity must not touch them once its onDestroy has unbound.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.pig.view.StrokeTextView;
import com.pelraria.walkmonkey.R;

/**
 * ButterKnife's bind(activity) and unbind(activity) calls in UserCenterActivity reach this binder.
 * The type parameter lets the same binder serve subclasses of the activity.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the description string when the id is absent from the inflated
    // layout, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every listener here funnels into
    // the one onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The head image is clickable so onViewClicked can route it to the avatar flow.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The activity's init later calls setOnClickListener on tvInvitecode with its own copy
    // listener, which replaces this one. After that, clicks on it no longer reach onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_invitecode, "field 'tvInvitecode' and method 'onViewClicked'");
    target.tvInvitecode = finder.castView(view, R.id.tv_invitecode, "field 'tvInvitecode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins' and method 'onViewClicked'");
    target.tvCoins = finder.castView(view, R.id.tv_coins, "field 'tvCoins'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_active_left_title, "field 'tvActiveLeftTitle' and method 'onViewClicked'");
    target.tvActiveLeftTitle = finder.castView(view, R.id.tv_active_left_title, "field 'tvActiveLeftTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_active_left, "field 'ivActiveLeft' and method 'onViewClicked'");
    target.ivActiveLeft = finder.castView(view, R.id.iv_active_left, "field 'ivActiveLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_active_right_title, "field 'tvActiveRightTitle' and method 'onViewClicked'");
    target.tvActiveRightTitle = finder.castView(view, R.id.tv_active_right_title, "field 'tvActiveRightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_active_right, "field 'ivActiveRight' and method 'onViewClicked'");
    target.ivActiveRight = finder.castView(view, R.id.iv_active_right, "field 'ivActiveRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These targets are declared as plain View, so no cast is applied. They are used only for
    // visibility changes and click listeners.
    target.v_active = finder.findRequiredView(source, R.id.v_active, "field 'v_active'");
    target.v_coins = finder.findRequiredView(source, R.id.v_coins, "field 'v_coins'");
    target.v_line = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line1 = finder.findRequiredView(source, R.id.v_line1, "field 'v_line1'");
    // castView converts the found view to the field type inferred from the assignment, here a
    // TextView. A layout element of a different type fails at this point rather than later.
    target.tv_active_title = finder.castView(finder.findRequiredView(source, R.id.tv_active_title, "field 'tv_active_title'"), R.id.tv_active_title, "field 'tv_active_title'");
    target.ll_function = finder.castView(finder.findRequiredView(source, R.id.ll_function, "field 'll_function'"), R.id.ll_function, "field 'll_function'");
    target.tv_invitecode_copy = finder.findRequiredView(source, R.id.tv_invitecode_copy, "field 'tv_invitecode_copy'");
    target.tv_input_invitecode = finder.findRequiredView(source, R.id.tv_input_invitecode, "field 'tv_input_invitecode'");
    target.ivHeadBg = finder.castView(finder.findRequiredView(source, R.id.iv_head_bg, "field 'ivHeadBg'"), R.id.iv_head_bg, "field 'ivHeadBg'");
    target.iv_active_left_msg = finder.castView(finder.findRequiredView(source, R.id.iv_active_left_msg, "field 'iv_active_left_msg'"), R.id.iv_active_left_msg, "field 'iv_active_left_msg'");
    target.iv_active_right_msg = finder.castView(finder.findRequiredView(source, R.id.iv_active_right_msg, "field 'iv_active_right_msg'"), R.id.iv_active_right_msg, "field 'iv_active_right_msg'");
    target.tvUpgrade = finder.castView(finder.findRequiredView(source, R.id.tv_upgrade, "field 'tvUpgrade'"), R.id.tv_upgrade, "field 'tvUpgrade'");
    // The progress bar is the last field bound and has no click handler. Its value is set from the
    // level progress in updateGold.
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.ivClose = null;
    target.ivSetting = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvInvitecode = null;
    target.tvCoins = null;
    target.tvMoney = null;
    target.tvActiveLeftTitle = null;
    target.ivActiveLeft = null;
    target.tvActiveRightTitle = null;
    target.ivActiveRight = null;
    target.v_active = null;
    target.v_coins = null;
    target.v_line = null;
    target.v_line1 = null;
    target.tv_active_title = null;
    target.ll_function = null;
    target.tv_invitecode_copy = null;
    target.tv_input_invitecode = null;
    target.ivHeadBg = null;
    target.iv_active_left_msg = null;
    target.iv_active_right_msg = null;
    target.tvUpgrade = null;
    target.progressBar = null;
  }
}
