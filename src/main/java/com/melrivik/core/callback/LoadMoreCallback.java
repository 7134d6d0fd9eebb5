package com.melrivik.core.callback;

/**
 * Told when a list has scrolled near its end.
 */
public interface LoadMoreCallback {
    void onLoadMore();
}
