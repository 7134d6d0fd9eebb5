/*
 * Presenter base for custom view groups that tracks whether its view has been destroyed, and
 * offers the same lazily bound LoadHintManager state helpers as the fragment presenter. onCreate
 * clears the attached flag and onDestroy sets it; isHostInvalid combines that flag with a
 * null-host check and a LifecycleUtils check on the host's context. Show methods build and bind
 * the manager only when a context, a target and a config are all non-null, and the default target
 * and config hooks return null. Releasing the manager is left to callers of releaseLoadHint.
 */
package com.melrivik.core.common.base._view;

import android.view.View;
import android.view.ViewGroup;

import com.gx.easttv.core.common.infrastructure.expansion._view.ViewExpansionPresenter;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.loadhintimpl.LoadHintManager;
import com.melrivik.core.common.loadhintimpl.config.HintConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewGroupPresenter<T extends ViewGroup> extends ViewExpansionPresenter<T> implements LoadHintManager.OnWrapperReloadListener {
    private static final String TAG = ViewGroupPresenter.class.getSimpleName();

    protected AppState appConfig = AppState.getInstance();
    protected EventBus eventBus = EventBus.getDefault();

    // true after onDestroy(); the host is then treated as invalid
    private boolean attached = false;

    protected boolean isHostInvalid() {
        T host = getHost();
        // The null check comes first, so getContext is never called on a null host. For a live
        // host, the result is true after onDestroy or when LifecycleUtils reports the host's
        // context as destroyed.
        return NullUtils.isNull(host) ? true : (attached || LifecycleUtils.isDestroyed(host.getContext()));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Cleared on each create, so until onDestroy runs the result of isHostInvalid depends only
        // on the host and its context.
        attached = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set only after super.onDestroy returns, so isHostInvalid does not yet report the destroy
        // during the base teardown.
        attached = true;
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
        // A bound manager is reused, so repeated show calls do not bind it again.
        if (isLoadHintShowing()) {
            return loadHintManager;
        }

        Object loadHintTarget = getLoadHintTarget();
        HintConfig loadHintConfig = getLoadHintConfig();
        boolean autoLoadEnabled = shouldShowLoadHint();
        // When the context, target or config is null, no manager is built and the show method's
        // isLoadHintShowing check makes the call a no-op.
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


    @Override
    public void onReload(@LoadHintManager.AReloadType int reloadType, View rootView) {
    }

    /**
     * 释放页面加载管理者
     */
    public void releaseLoadHint() {
        // release is called only on a bound manager, but the field is always cleared, so the next
        // show call builds a new manager.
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
        ensureLoadHintManager();
        if (isLoadHintShowing()) {
            // A network failure maps to the manager's showEmpty, while this class's showEmpty maps
            // to showPlaceholder.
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
