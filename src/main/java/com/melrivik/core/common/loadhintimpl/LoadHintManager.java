/*
 * Wraps a target with up to four hint screens (loading, error, empty, placeholder) described by a
 * HintConfig. It switches between those screens and the real content, and turns reload clicks into
 * integer reload types for a listener. Callers get an instance from create(), call bind or
 * bindDefault, then the show methods, and finally release. bind stores context, target and config;
 * buildCallbacks turns the config into a HintBuilder held in wrapper and attaches it to the target
 * to get the controller that every show call goes through. release recycles the controller and
 * clears all fields, so the instance can be bound again.
 */
package com.melrivik.core.common.loadhintimpl;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.melrivik.core.common.loadhintimpl.config.HintConfig;
import com.melrivik.core.common.loadhintimpl.loadcallback.EmptyCallback;
import com.melrivik.core.common.loadhintimpl.loadcallback.ErrorCallback;
import com.melrivik.core.common.loadhintimpl.loadcallback.LoadingCallback;
import com.melrivik.core.common.loadhintimpl.loadcallback.PlaceholderCallback;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.loadhint.callback.Callback;
import com.melrivik.core.common.widget.loadhint.core.HintBuilder;
import com.melrivik.core.common.widget.loadhint.core.HintController;

/**
 * 加载状态提示控制器
 */
public class LoadHintManager {
    /**
     * Built once from the config. It stays null when the config yields no valid hint; then
     * controller is never set and every show call does nothing.
     */
    private HintBuilder wrapper;
    /**
     * Result of attaching wrapper to target; all showing goes through it, and reset recycles it.
     */
    private HintController controller;
    private Object target;
    protected Context context;
    private HintConfig config;
    private OnWrapperReloadListener reloadListener;

    private LoadHintManager() {
        super();
    }

    public static LoadHintManager create() {
        return new LoadHintManager();
    }

    /**
     * Returns false without touching any field when context, target or config is empty, so a
     * failed bind leaves an earlier binding in place.
     */
    private boolean setup(Context context, Object target, HintConfig mHintConfig) {
        if (AppUtils.isEmpty(context) || AppUtils.isEmpty(target) || AppUtils.isEmpty(mHintConfig)) {
            return false;
        }
        this.context = context;
        this.target = target;
        this.config = mHintConfig;
        return true;
    }

    /**
     * Same as bind with wrapContent set to true.
     */
    public void bindDefault(Context context, Object target, HintConfig mHintConfig, OnWrapperReloadListener reloadListener) {
        bind(context, target, mHintConfig, true, reloadListener);
    }

    /** 绑定view，监听重新加载提示界面 */
    public void bind(Context context, Object target, HintConfig mHintConfig,
                     boolean wrapContent, OnWrapperReloadListener reloadListener) {
        if (!setup(context, target, mHintConfig)) {
            return;
        }
        // dispatchReload reads this field only when a reload happens, so a listener set later with
        // setReloadListener replaces this one.
        setReloadListener(reloadListener);
        buildCallbacks(wrapContent);
    }

    /** 释放资源 */
    public void release() {
        reset();
    }

    /** 是否绑定 */
    public boolean isBound() {
        // Unlike isBoundAndReady, this also requires the config to still be held.
        return !AppUtils.isEmpty(target)
                && !AppUtils.isEmpty(wrapper)
                && !AppUtils.isEmpty(controller)
                && !AppUtils.isEmpty(config);
    }

    private void buildCallbacks(boolean wrapContent) {
        // A wrapper still held from an earlier bind without release is reused as is and only
        // attached again to the new target.
        if (wrapper == null) {
            LoadingCallback loadingCallback = null;

            // A hint is added only when its config gives a usable layout id or a view; for
            // example, a loading layout id of 0 with no loading view leaves out the loading hint.
            if (isValidHint(config.getLoadingLayoutId(), config.getLoadingView())) {
                loadingCallback = new LoadingCallback(config.getLoadingLayoutId(), config.getLoadingView());
            }
            ErrorCallback errorCallback = null;

            if (isValidHint(config.getErrorLayoutId(), config.getErrorView())) {
                errorCallback = new ErrorCallback(config.getErrorLayoutId(), config.getErrorView());
            }
            EmptyCallback emptyCallback = null;

            if (isValidHint(config.getEmptyLayoutId(), config.getEmptyView())) {
                emptyCallback = new EmptyCallback(config.getEmptyLayoutId(), config.getEmptyView());
            }
            PlaceholderCallback placeholderCallback = null;
            if (isValidHint(config.getPlaceholderLayoutId(), config.getPlaceholderView())) {
                placeholderCallback = new PlaceholderCallback(config.getPlaceholderLayoutId(), config.getPlaceholderView());
            }
            // With no usable hint there is nothing to build, so wrapper stays null and no
            // controller is attached.
            if (AppUtils.isEmpty(loadingCallback) && AppUtils.isEmpty(errorCallback)
                    && AppUtils.isEmpty(emptyCallback) && AppUtils.isEmpty(placeholderCallback)) {
                return;
            }

            HintBuilder.Builder builder = new HintBuilder.Builder();

            if (!AppUtils.isEmpty(loadingCallback)) {
                builder.addCallback(loadingCallback);
            }
            if (!AppUtils.isEmpty(errorCallback)) {
                builder.addCallback(errorCallback);
            }
            if (!AppUtils.isEmpty(emptyCallback)) {
                builder.addCallback(emptyCallback);
            }
            // The placeholder becomes the default hint only when the config supplies one.
            if (!AppUtils.isEmpty(placeholderCallback)) {
                builder.addCallback(placeholderCallback)
                        .setDefaultCallback(PlaceholderCallback.class);   //设置默认显示的回调
            }

            wrapper = builder.build();

        }
        if (!AppUtils.isEmpty(wrapper)) {
            // Every reload click from an attached hint is routed through dispatchReload.
            controller = wrapper.attach(target, wrapContent,
                    new Callback.OnReloadListener() {
                        @Override
                        public void onReload(View v, Callback that) {
                            dispatchReload(v, that);
                        }
                    });

        }
    }

    /**
     * Maps the clicked hint's class to a ReloadType value, testing loading, placeholder, error and
     * empty in that order. A hint of any other class gives -1 and the listener is not called;
     * nothing happens at all without a listener or a hint.
     */
    private void dispatchReload(View v, Callback p) {

        if (AppUtils.isEmpty(reloadListener) || AppUtils.isEmpty(p)) {
            return;
        }

        int reloadType;
        if (p instanceof LoadingCallback) {
            reloadType = ReloadType.LOADING;
        } else if (p instanceof PlaceholderCallback) {
            reloadType = ReloadType.PLACEHOLDER;
        } else if (p instanceof ErrorCallback) {
            reloadType = ReloadType.ERROR;
        } else if (p instanceof EmptyCallback) {
            reloadType = ReloadType.EMPTY;
        } else {
            reloadType = -1;
        }
        if (reloadType != -1) {
            reloadListener.onReload(reloadType, v);
        }

    }

    /** 显示加载中 */
    public void showLoading() {
        showCallback(LoadingCallback.class);
    }

    /** 显示占位提示 */
    public void showPlaceholder() {
        showCallback(PlaceholderCallback.class);
    }

    /** 显示加载失败 */
    public void showError() {
        showCallback(ErrorCallback.class);
    }

    /** 显示加载为空 */
    public void showEmpty() {
        showCallback(EmptyCallback.class);
    }

    /** 显示加载成功 */
    public void showSuccess() {
        showContent();
    }

    /**
     * Does nothing until bind has produced a controller; otherwise it shows the content first and
     * then the chosen hint through the controller.
     */
    private void showCallback(Class<? extends Callback> callback) {
        if (!isBoundAndReady() || AppUtils.isEmpty(callback)) {
            return;
        }
        showContent();
        controller.showCallback(callback);
    }

    private void showContent() {
        if (isBoundAndReady()) {
            controller.showContent();
        }
    }

    /**
     * Valid when the layout id is neither 0 nor -1, or when a view is given; either one is enough.
     */
    private boolean isValidHint(@LayoutRes int id, View view) {
        return (id != 0 && id != -1) || !AppUtils.isEmpty(view);
    }

    private boolean isBoundAndReady() {
        return !AppUtils.isEmpty(target)
                && !AppUtils.isEmpty(wrapper)
                && !AppUtils.isEmpty(controller);

    }

    /**
     * Recycles the controller before dropping it. Nulling wrapper as well makes the next bind
     * build a fresh wrapper from the new config.
     */
    private void reset() {   //状态重置
        if (controller != null) {
            controller.recycle();
        }
        context = null;
        target = null;
        reloadListener = null;
        wrapper = null;
        controller = null;
        config = null;
    }

    public void setReloadListener(OnWrapperReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Receives one of the ReloadType values and the view that was clicked.
     */
    public interface OnWrapperReloadListener {

        public void onReload(@AReloadType int type, View view);

    }

    /** 重新加载类型 */
    @IntDef({ReloadType.LOADING, ReloadType.PLACEHOLDER, ReloadType.ERROR, ReloadType.EMPTY})
    public @interface AReloadType {}

    /**
     * Values handed to OnWrapperReloadListener; -1 is used internally for hints outside these four
     * and is never delivered.
     */
    public interface ReloadType {

        /** 加载中重新 */
        int LOADING = 1;
        /** 占位重新 */
        int PLACEHOLDER = 2;
        /** 加载失败重新 */
        int ERROR = 3;
        /** 加载为空重新 */
        int EMPTY = 4;

    }

}
