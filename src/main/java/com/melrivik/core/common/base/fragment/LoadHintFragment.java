/*
 * Presenter base that shows loading, empty, error, no-network and content placeholders through a
 * LoadHintManager built on demand. Each show method first tries to create or reuse the manager,
 * then acts only if it is bound. dismissLoadHint releases the manager and drops it so the next
 * show call builds a new one. The class also exposes the shared AppState instance and the default
 * EventBus, and declares sticky AppState subscribers for four thread modes as empty hooks.
 */
package com.melrivik.core.common.base.fragment;

import android.view.View;

import com.gx.easttv.core.common.infrastructure.expansion.mvp.BasePresenter;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.loadhintimpl.LoadHintManager;
import com.melrivik.core.common.loadhintimpl.config.HintConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：缺省页view加载的fragment基类
 */
public class LoadHintFragment<T> extends BasePresenter<T> implements LoadHintManager.OnWrapperReloadListener {
    private static final String TAG = LoadHintFragment.class.getSimpleName();


    /**
     * 全局事件对象
     */
    protected AppState eventManager = AppState.getInstance();

    /**
     * 事件分发器
     */
    protected EventBus eventBus = EventBus.getDefault();


    public AppState getEventManager() {
        return eventManager;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * 缺省页展示容器对象
     */
    public Object getLoadHintContainer() {
        return null;
    }

    /**
     * 当前自定义缺省页配置
     */
    public HintConfig getLoadHintConfig() {
        return null;
    }


    /**
     * 加载页view管理类
     */
    private LoadHintManager loadHintManager;

    /**
     * 创建缺省页管理器
     */
    private LoadHintManager ensureLoadHintManager() {
        // A bound manager is reused. Otherwise a new one is created only when the attached view,
        // the container and the config are all non-empty. Because the base versions of
        // getLoadHintContainer and getLoadHintConfig return null, no placeholder ever appears
        // until a subclass overrides both. In that case the method returns null and the show
        // methods do nothing.
        LoadHintManager loadHintManager = null;
        if (isLoadHintShowing()) {
            loadHintManager = this.loadHintManager;
        } else {
            // 参数准备
            Object loadHintContainer = this.getLoadHintContainer();
            HintConfig loadHintConfig = this.getLoadHintConfig();
            // The flag is read only when a new manager is built, so changing shouldShowLoadHint
            // later does not affect a manager that is already bound.
            boolean showLoading = this.shouldShowLoadHint();
            // 生成新的管理类
            if (!NullUtils.isEmpty((Object) this.getAttachedView()) && !NullUtils.isEmpty(loadHintContainer) && !NullUtils.isEmpty(loadHintConfig)) {
                this.loadHintManager = LoadHintManager.create();
                this.loadHintManager.bind(this.getAttachedView(), loadHintContainer, loadHintConfig, showLoading, this);
                loadHintManager = this.loadHintManager;
            }
        }
        return loadHintManager;
    }


    /**
     * 是否显示缺省页，默认为false
     */
    protected boolean shouldShowLoadHint() {
        return false;
    }

    /**
     * 点击缺省页 - 刷新回调,默认为空实现，子类的页面点击时需重写
     *
     * @param reloadType
     * @param status
     */
    @Override
    public void onReload(@LoadHintManager.AReloadType int reloadType, View status) {

    }

    /**
     * 移除缺省页显示
     */
    public void dismissLoadHint() {
        // release runs only for a bound manager, but the reference is cleared in every case, so a
        // stale unbound manager is never reused.
        if (this.isLoadHintShowing()) {
            this.loadHintManager.release();
        }
        this.loadHintManager = null;
    }


    /**
     * 缺省页是否显示
     */
    public boolean isLoadHintShowing() {
        return !NullUtils.isEmpty(this.loadHintManager) && this.loadHintManager.isBound();
    }

    /**
     * 处于加载中
     */
    public void showLoading() {
        // The ensure-then-check order lets the first show call build the manager. The same pattern
        // repeats in each show method below.
        this.ensureLoadHintManager();
        if (this.isLoadHintShowing()) {
            this.loadHintManager.showLoading();
        }
    }

    /**
     * 空页面
     */
    public void showEmpty() {
        this.ensureLoadHintManager();
        if (this.isLoadHintShowing()) {
            this.loadHintManager.showPlaceholder();
        }
    }

    /**
     * 错误异常
     */
    public void showError() {
        this.ensureLoadHintManager();
        if (this.isLoadHintShowing()) {
            this.loadHintManager.showError();
        }
    }

    /**
     * 无网络
     */
    public void showNoNetwork() {
        // No-network maps to the manager's showEmpty, while showEmpty above maps to
        // showPlaceholder. Keep this mapping in mind when changing either method.
        this.ensureLoadHintManager();
        if (this.isLoadHintShowing()) {
            this.loadHintManager.showEmpty();
        }
    }

    /**
     * 已显示内容
     */
    public void showContent() {
        this.ensureLoadHintManager();
        if (this.isLoadHintShowing()) {
            this.loadHintManager.showSuccess();
        }
    }


    /**
     * 订阅事件，根据需要实现按照自己需要执行的线程
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(AppState event) {

    }

    /**
     * 订阅事件，根据需要实现按照自己需要执行的线程
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainThreadEvent(AppState event) {

    }

    /**
     * 订阅事件，根据需要实现按照自己需要执行的线程
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onBackgroundEvent(AppState event) {

    }

    /**
     * 订阅事件，根据需要实现按照自己需要执行的线程
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onAsyncEvent(AppState event) {

    }


}
