package com.melrivik.core.common.loadhintimpl.loadcallback;

import android.view.View;

import com.melrivik.core.common.widget.loadhint.callback.Callback;

/**
 * The loading hint page.
 */
public class LoadingCallback extends Callback {
    public LoadingCallback(int layoutId, View view) {
        super(layoutId, view);
    }
}
