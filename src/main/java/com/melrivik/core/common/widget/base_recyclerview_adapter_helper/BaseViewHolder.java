package com.melrivik.core.common.widget.base_recyclerview_adapter_helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row holder of {@link BaseQuickAdapter}.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
