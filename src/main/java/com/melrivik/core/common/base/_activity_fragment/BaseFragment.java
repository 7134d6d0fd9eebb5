/*
 * Base fragment for presenter-backed screens that builds its view through a fixed sequence of
 * subclass hooks and tracks whether its host activity can still be used. onCreateView clears the
 * destroyed flag, caches the activity, applies the theme and font sizes, and clones the inflater
 * with the theme. It then calls createView, binds ButterKnife views, and runs initView, initData,
 * initListeners and afterCreateView in that order. The destroyed flag and the cached activity feed
 * isActivityUnavailable, which gates theme and font work and Glide pausing. onResume and being
 * shown again clear the flag; onDestroyView and onDestroy set it.
 */
package com.melrivik.core.common.base._activity_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamFragment;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.DensityUtils;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.R;
import com.melrivik.core.common.util.PrefKeys;

public abstract class BaseFragment<T extends FragmentPresenter> extends BeamFragment<T> {
  protected View rootView;

  protected LayoutInflater layoutInflater;

  protected FragmentActivity activity;

  protected boolean attached = false;

  private Unbinder unbinder;

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Cleared first so that isActivityUnavailable, used by applyTheme and applyFontSizes just
    // below, does not report a stale destroyed state when the view is recreated.
    destroyed = false;

    // isActivityUnavailable also requires this cached field to be non-null, so it has to be set
    // before the theme and font calls.
    activity = BaseFragment.this.getActivity();

    applyTheme();
    applyFontSizes();

    // createView takes no inflater argument, so subclasses reach this theme-wrapped copy through
    // the layoutInflater field.
    layoutInflater = inflater.cloneInContext(new android.view.ContextThemeWrapper(getActivity(), getThemeResId()));

    rootView = createView(container, savedInstanceState);

    // Binding comes after createView so annotated fields resolve against the finished root view,
    // and before initView so those fields are already usable there.
    unbinder = ButterKnife.bind(this, rootView);

    //callback function
    initView(rootView);
    initData(savedInstanceState);
    initListeners();
    afterCreateView();

    return rootView;
  }

  protected void afterCreateView() {
  }

  protected abstract View createView(ViewGroup container, Bundle savedInstanceState);

  protected abstract void initData(Bundle savedInstanceState);

  protected abstract void initView(View view);

  protected abstract void initListeners();

  /**
   * Set by onDestroyView and onDestroy, and cleared by onCreateView, onResume and
   * onHiddenChanged(false); while it is true, isActivityUnavailable reports true.
   */
  private boolean destroyed = false;

  @Override public void onDestroyView() {
    // 当前activity是否销毁
    if (!isActivityUnavailable()) {
      // This check runs before destroyed is set below, because once the flag is true
      // isActivityUnavailable always returns true and the pause would be skipped.
      RequestManager requestManager = Glide.with(this);
      if (!NullUtils.isNull(requestManager)) {
        requestManager.pauseRequests();
      }
    }

    // 标记Fragment销毁，并移除butterknife的绑定
    destroyed = true;
    // Unbind failures are swallowed so that super.onDestroyView still runs.
    try {
      if (!NullUtils.isNull(unbinder)) {
        unbinder.unbind();
      }
    } catch (Exception ignore) {
    }

    super.onDestroyView();
  }

  @Override public void onDestroy() {
    // 当前activity是否销毁
    if (!isActivityUnavailable()) {
      // After onDestroyView has run, destroyed is already true, so this block is skipped unless
      // onResume or a show cleared the flag in between.
      RequestManager requestManager = Glide.with(this);
      if (!NullUtils.isNull(requestManager)) {
        requestManager.pauseRequests();
      }
    }

    // 标记Fragment销毁
    destroyed = true;

    super.onDestroy();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    attached = true;
  }

  @Override public void onDetach() {
    super.onDetach();

    attached = false;
  }

  @Override public void onResume() {
    // 标记Fragment未销毁
    destroyed = false;

    // Theme and font sizes are reapplied on every resume. The theme goes through applyTheme,
    // which skips the -1 and 0 ids.
    if (!(isActivityUnavailable() || NullUtils.isNull(activity))) {
      applyTheme();
      applyFontSizes();
    }

    super.onResume();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    // The presenter receives the raw hidden flag, so true means the fragment has just become
    // hidden.
    if (!NullUtils.isNull(getPresenter())) {
      getPresenter().onUserVisibilityChanged(hidden);
    }

    if (! hidden) {
      // 切换到该Fragment时，标记为可见
      destroyed = false;
      applyTheme();
      applyFontSizes();
    }

    Logger.d("hidden>>" + hidden);
  }

  /**
   * 设置主题
   */
  private void applyTheme() {
    if (!isActivityUnavailable()) {
      int theme = getThemeResId();
      if (theme != -1 && theme != 0) {
        activity.setTheme(theme);
      }
    }
  }

  /**
   * 锁定主题
   *
   * @return 返回当前Fragment锁定主题，-1代表未锁定，随默认主题变化
   */
  public int getThemeResId() {
    // Subclasses return a style resource id here; it is applied to the activity in applyTheme and
    // to the inflater wrapper built in onCreateView.
    return -1;
  }

  /**
   * 设置文字大小
   */
  private void applyFontSizes() {
    if (!isActivityUnavailable() && !NullUtils.isNull(activity)) {
      // getDimension returns pixels; each size is converted to sp before it is stored under a
      // fixed preference key, and this repeats on each view creation, resume and show.
      float newsItemTsTitleTxtSize = activity.getResources().getDimension(R.dimen.news_item_ts_title);
      PrefKeys.put(activity, "gxcoreframework_font_size_news_title", DensityUtils.px2sp(newsItemTsTitleTxtSize));

      float newsItemTsTagTxtSize = activity.getResources().getDimension(R.dimen.news_item_ts_tag);
      PrefKeys.put(activity, "gxcoreframework_font_size_news_tag", DensityUtils.px2sp(newsItemTsTagTxtSize));
    }
  }

  /**
   * 当前Activity状态是否释放
   *
   * @return true：已经释放，false：未释放
   */
  public boolean isActivityUnavailable() {
    // Both the live getActivity result and the field cached in onCreateView are checked, so the
    // fragment counts as unavailable before its first view creation as well as after detach or
    // activity destruction.
    FragmentActivity activity = getActivity();
    return NullUtils.isNull(activity) || NullUtils.isNull(this.activity) || destroyed ||
        LifecycleUtils.isDestroyed(activity);
  }
}
