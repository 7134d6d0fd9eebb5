package com.melrivik.core.common.loadhintimpl.loadcallback;

import android.view.View;

import com.melrivik.core.common.widget.loadhint.callback.Callback;

/**
 * The error hint page.
 */
public class ErrorCallback extends Callback {
    public ErrorCallback(int layoutId, View view) {
        super(layoutId, view);
    }
}
