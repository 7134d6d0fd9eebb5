package com.melrivik.core.common.loadhintimpl.config;

import android.view.View;

/**
 * The pages a load hint can show: for each a layout id or a ready view (0 or -1 and null: that page is left out).
 */
public class HintConfig {
    private int loadingLayoutId, errorLayoutId, emptyLayoutId, placeholderLayoutId;
    private View loadingView, errorView, emptyView, placeholderView;

    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }

    public HintConfig setLoadingLayoutId(int layoutId) {
        loadingLayoutId = layoutId;
        return this;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public HintConfig setLoadingView(View view) {
        loadingView = view;
        return this;
    }

    public int getErrorLayoutId() {
        return errorLayoutId;
    }

    public HintConfig setErrorLayoutId(int layoutId) {
        errorLayoutId = layoutId;
        return this;
    }

    public View getErrorView() {
        return errorView;
    }

    public HintConfig setErrorView(View view) {
        errorView = view;
        return this;
    }

    public int getEmptyLayoutId() {
        return emptyLayoutId;
    }

    public HintConfig setEmptyLayoutId(int layoutId) {
        emptyLayoutId = layoutId;
        return this;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public HintConfig setEmptyView(View view) {
        emptyView = view;
        return this;
    }

    public int getPlaceholderLayoutId() {
        return placeholderLayoutId;
    }

    public HintConfig setPlaceholderLayoutId(int layoutId) {
        placeholderLayoutId = layoutId;
        return this;
    }

    public View getPlaceholderView() {
        return placeholderView;
    }

    public HintConfig setPlaceholderView(View view) {
        placeholderView = view;
        return this;
    }
}
