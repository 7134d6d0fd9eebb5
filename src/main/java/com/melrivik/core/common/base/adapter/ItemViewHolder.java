package com.melrivik.core.common.base.adapter;

/**
 * A list row's holder (kept as the row's tag) that updates when its item changes.
 */
public interface ItemViewHolder<T> {
    void onItemChanged(int listPosition, long position, T data);
}
