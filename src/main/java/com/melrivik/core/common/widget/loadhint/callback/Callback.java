package com.melrivik.core.common.widget.loadhint.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One hint page (loading, error, ...): a layout inflated once, or a given view. A tap on it asks for a reload.
 */
public abstract class Callback {
    private final int layoutId;
    private View rootView;

    protected Callback(int layoutId, View view) {
        this.layoutId = layoutId;
        this.rootView = view;
    }

    public View getRootView(Context context, final OnReloadListener listener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onReload(v, Callback.this);
            }
        });
        return rootView;
    }

    public interface OnReloadListener {
        void onReload(View v, Callback callback);
    }
}
