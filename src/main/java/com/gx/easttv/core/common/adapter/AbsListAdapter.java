package com.gx.easttv.core.common.adapter;

import android.widget.BaseAdapter;

/**
 * A list adapter of items T with an extra Q; subclasses set themselves up in {@link #init()}.
 */
public abstract class AbsListAdapter<T, Q> extends BaseAdapter {

    protected abstract void init();

    @Override
    public abstract T getItem(int position);
}
