/*
 * Abstract adapter base that adds nothing to BaseQuickAdapter; its three constructors pass a
 * layout resource id, a nullable data list, or both straight to the parent.
 */
package com.peltebex.luckycat.common.base;

import android.support.annotation.Nullable;

import com.melrivik.core.common.widget.base_recyclerview_adapter_helper.BaseQuickAdapter;
import com.melrivik.core.common.widget.base_recyclerview_adapter_helper.BaseViewHolder;

import java.util.List;

public abstract class CustomerBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public CustomerBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public CustomerBaseQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public CustomerBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

}
