/*
 * Connects an IntroductionActivity to its layout: bind looks up each required view in the source
 * by resource id, casts it into the matching package-visible field on the target, and attaches
 * click listeners that all route to target.onViewClicked. unbind clears those same fields to null.
 * The field list and the click ids must stay in step with the @Bind and @OnClick annotations on
 * the activity, and unbind is meant to follow bind.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.walkmonkey.R;

public class IntroductionActivity$$ViewBinder<T extends IntroductionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per target after its content view is set. Every lookup is required, so a layout
   * without one of these ids stops binding at that view, and the fields after it stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the error raised when the id is absent or the view has the wrong
    // type; it does not affect the lookup itself.
    view = finder.findRequiredView(source, R.id.tv_bottom_text, "field 'tvBottomText'");
    target.tvBottomText = finder.castView(view, R.id.tv_bottom_text, "field 'tvBottomText'");
    view = finder.findRequiredView(source, R.id.flipper_tips, "field 'flipperTips'");
    target.flipperTips = finder.castView(view, R.id.flipper_tips, "field 'flipperTips'");
    view = finder.findRequiredView(source, R.id.progressbar_new, "field 'progressbarNew'");
    target.progressbarNew = finder.castView(view, R.id.progressbar_new, "field 'progressbarNew'");
    view = finder.findRequiredView(source, R.id.tv_global_income, "field 'tvGlobalIncome'");
    target.tvGlobalIncome = finder.castView(view, R.id.tv_global_income, "field 'tvGlobalIncome'");
    view = finder.findRequiredView(source, R.id.tv_today_income_per, "field 'tvTodayIncomePer'");
    target.tvTodayIncomePer = finder.castView(view, R.id.tv_today_income_per, "field 'tvTodayIncomePer'");
    // The id and the field name differ here: tv_bonus fills tvTotalIncome, and further down
    // tv_today_income fills tvTodayBonus, matching the activity's @Bind ids.
    view = finder.findRequiredView(source, R.id.tv_bonus, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_bonus, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, R.id.tv_total_text, "field 'tvTotalText'");
    target.tvTotalText = finder.castView(view, R.id.tv_total_text, "field 'tvTotalText'");
    view = finder.findRequiredView(source, R.id.tv_today_income, "field 'tvTodayBonus'");
    target.tvTodayBonus = finder.castView(view, R.id.tv_today_income, "field 'tvTodayBonus'");
    view = finder.findRequiredView(source, R.id.tv_today_text, "field 'tvTodayText'");
    target.tvTodayText = finder.castView(view, R.id.tv_today_text, "field 'tvTodayText'");
    view = finder.findRequiredView(source, R.id.v_my_bonus_line, "field 'vMyBonusLine'");
    // The field is declared as a plain View on the activity, so the view is stored without a cast.
    target.vMyBonusLine = view;
    view = finder.findRequiredView(source, R.id.v_my_progress_line, "field 'vMyPogressLine'");
    target.vMyPogressLine = view;
    view = finder.findRequiredView(source, R.id.tv_my_bonus, "field 'tvMyBonus' and method 'onViewClicked'");
    target.tvMyBonus = finder.castView(view, R.id.tv_my_bonus, "field 'tvMyBonus'");
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked,
    // which receives the clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_progress, "field 'tvMyProgress' and method 'onViewClicked'");
    target.tvMyProgress = finder.castView(view, R.id.tv_my_progress, "field 'tvMyProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.flipper_messages, "field 'view_flipper'");
    target.view_flipper = finder.castView(view, R.id.flipper_messages, "field 'view_flipper'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'onViewClicked'");
    target.iv_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btn_share has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls every bound field so the views can be released. Activity callbacks that arrive
   * afterwards see null fields, which is why they check for null before touching views. Listeners
   * set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvBottomText = null;
    target.flipperTips = null;
    target.progressbarNew = null;
    target.tvGlobalIncome = null;
    target.tvTodayIncomePer = null;
    target.tvTotalIncome = null;
    target.tvTotalText = null;
    target.tvTodayBonus = null;
    target.tvTodayText = null;
    target.vMyBonusLine = null;
    target.vMyPogressLine = null;
    target.tvMyBonus = null;
    target.tvMyProgress = null;
    target.view_flipper = null;
    target.iv_close = null;
    target.iv_help = null;
  }
}
