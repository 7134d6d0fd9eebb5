/*
 * Presenter base for fragment and activity hosts that reports each lifecycle step to
 * GlobalEventDispatcher and offers a lazily built LoadHintManager for loading, empty, error and
 * content states. Each show method first calls ensureLoadHintManager. That method builds and binds
 * a manager only when a context, a target from getLoadHintTarget and a config from
 * getLoadHintConfig are all non-null. The show method then acts only if the manager is bound. Both
 * hooks return null here, so subclasses must override them before any hint appears. onDestroy
 * releases the manager before reporting destruction.
 */
package com.melrivik.core.common.base._activity_fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.ExpansionPresenter;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.loadhintimpl.LoadHintManager;
import com.melrivik.core.common.loadhintimpl.config.HintConfig;
import com.melrivik.core.common.manager.GlobalEventDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPresenter<T> extends ExpansionPresenter<T> implements LoadHintManager.OnWrapperReloadListener {
    private static final String TAG = FragmentPresenter.class.getSimpleName();

    protected AppState appConfig = AppState.getInstance();
    protected EventBus eventBus = EventBus.getDefault();

    /**
     * 检查host视图当前是否已释放
     *
     * @return true：host为空或已释放，false：可用
     */
    protected boolean isHostInvalid() {
        // A null host is invalid. A BaseFragment host defers to isActivityUnavailable and a
        // BaseActivity host to isActivityGone; any other host type is always treated as valid.
        T host = getHost();
        return NullUtils.isNull(host) ? true :
                (host instanceof BaseFragment ? ((BaseFragment) host).isActivityUnavailable() :
                        (host instanceof BaseActivity ? ((BaseActivity) host).isActivityGone() : false));
    }

    @Override
    public void onCreate(@NonNull T host, Bundle savedInstanceState) {
        super.onCreate(host, savedInstanceState);

        // lib统计打开事件
        GlobalEventDispatcher.getInstance().dispatchOpenWithBundle(getHost(), savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // lib统计暂停事件
        GlobalEventDispatcher.getInstance().dispatchPause(getHost());
    }

    /**
     * 当前所在Fragment可见性或不可见
     */
    protected void onUserVisibilityChanged(boolean hidden) {
        // Called from BaseFragment.onHiddenChanged: becoming visible is reported as a resume and
        // becoming hidden as a pause, matching what onResume and onPause report.
        if (! hidden) {
            // lib统计恢复事件
            GlobalEventDispatcher.getInstance().dispatchResume(getHost());
        } else {
            // lib统计暂停事件
            GlobalEventDispatcher.getInstance().dispatchPause(getHost());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // lib统计打开事件
        GlobalEventDispatcher.getInstance().dispatchOpen(getHost());
    }

    @Override
    public void onStop() {
        super.onStop();

        // lib统计关闭事件
        GlobalEventDispatcher.getInstance().dispatchClose(getHost());
    }

    @Override
    public void onResume() {
        super.onResume();

        // lib统计恢复事件
        GlobalEventDispatcher.getInstance().dispatchResume(getHost());
    }

    @Override
    public void onDestroy() {
        // The hint manager is released before the destroy event is dispatched and before the base
        // presenter tears down.
        releaseLoadHint();

        // lib统计销毁事件
        GlobalEventDispatcher.getInstance().dispatchDestroy(getHost());

        super.onDestroy();
    }

    @Override
    public void onSave(Bundle outState) {
        super.onSave(outState);

        // lib统计关闭事件
        GlobalEventDispatcher.getInstance().dispatchCloseWithBundle(getHost(), outState);
    }

    /**
     * These four sticky AppState subscribers, one per EventBus thread mode, have empty bodies for
     * subclasses to override.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(AppState appConfig) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppState appConfig) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(AppState appConfig) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEventAsync(AppState appConfig) {
    }

    /**
     * 是否启用了AutoLoad
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * 是否启用了EmptyView
     */
    protected boolean isEmptyViewEnabled() {
        return false;
    }

    public AppState getAppConfig() {
        return appConfig;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    // region:LoadHint
    // LoadingHint的附着目标---begin
    /**
     * 获取单独附加到该页面的目标视图对象
     *
     * @return 该页面附加目标视图对象
     */
    public Object getLoadHintTarget() {
        return null;
    }
    // LoadingHint的附着目标---end

    // LoadingHint的配置---begin

    /**
     * 获取单独附加到该页面的页面加载配置
     *
     * @return 该页面附加加载配置对象
     */
    public HintConfig getLoadHintConfig() {
        return null;
    }
    // LoadingHint的配置---end


    // LoadingHintManager---begin

    private LoadHintManager loadHintManager;

    /**
     * 初始化页面加载管理者
     */
    private LoadHintManager ensureLoadHintManager() {
        // An already bound manager is reused, so repeated show calls do not bind a second time.
        if (isLoadHintShowing()) {
            return loadHintManager;
        }

        Object loadHintTarget = getLoadHintTarget();
        HintConfig loadHintConfig = getLoadHintConfig();
        // The autoload argument comes from shouldShowLoadHint, which returns false unless a
        // subclass overrides it.
        boolean autoLoadEnabled = shouldShowLoadHint();
        // If any of the three inputs is null, nothing is built and the field keeps its previous
        // value; the caller's isLoadHintShowing check then skips the state change.
        if (!NullUtils.isNull(getContext()) && !NullUtils.isNull(loadHintTarget) && !NullUtils.isNull(loadHintConfig)) {
            loadHintManager = LoadHintManager.create();
            loadHintManager.bind(getContext(), loadHintTarget, loadHintConfig, autoLoadEnabled, this);

            return loadHintManager;
        }

        return null;
    }

    /**
     * 页面是否应用LoadHint效果
     */
    protected boolean shouldShowLoadHint() {
        return false;
    }


    /**
     * Reload callback from the bound manager; its body is empty, so subclasses override it to
     * fetch again.
     */
    @Override
    public void onReload(@LoadHintManager.AReloadType int reloadType, View rootView) {
    }

    /**
     * 释放页面加载管理者
     */
    public void releaseLoadHint() {
        // release is called only on a bound manager, but the field is cleared in every case, so
        // the next show call builds a fresh manager.
        if (isLoadHintShowing()) {
            loadHintManager.release();
        }

        loadHintManager = null;
    }

    /**
     * 页面是否正在显示加载效果
     *
     * @return true：显示，false：不显示
     */
    public boolean isLoadHintShowing() {
        return !NullUtils.isNull(loadHintManager) && loadHintManager.isBound();
    }

    // 快捷的页面状态改变事件---begin

    /**
     * 设置页面为加载状态
     */
    public void showLoading() {
        ensureLoadHintManager();
        if (isLoadHintShowing()) {
            loadHintManager.showLoading();
        }
    }

    /**
     * 设置页面为空视图状态
     */
    public void showEmpty() {
        ensureLoadHintManager();
        if (isLoadHintShowing()) {
            loadHintManager.showPlaceholder();
        }
    }

    /**
     * 设置页面为错误状态
     */
    public void showError() {
        ensureLoadHintManager();
        if (isLoadHintShowing()) {
            loadHintManager.showError();
        }
    }

    /**
     * 设置页面为请求没网状态
     */
    public void showNetworkError() {
        // A network failure maps to the manager's showEmpty, while this class's showEmpty maps to
        // showPlaceholder.
        ensureLoadHintManager();
        if (isLoadHintShowing()) {
            loadHintManager.showEmpty();
        }
    }

    /**
     * 设置页面为成功状态
     */
    public void showContent() {
        ensureLoadHintManager();
        if (isLoadHintShowing()) {
            loadHintManager.showSuccess();
        }
    }
    // 快捷的页面状态改变事件---end
    // LoadingHintManager---end
    // endregion
}
