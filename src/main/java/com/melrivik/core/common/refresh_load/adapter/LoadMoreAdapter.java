package com.melrivik.core.common.refresh_load.adapter;

import com.melrivik.core.callback.LoadMoreCallback;

/**
 * An adapter of items T that asks for more through a {@link LoadMoreCallback}.
 */
public interface LoadMoreAdapter<T> {
    void setLoadMoreCallback(LoadMoreCallback callback);
}
