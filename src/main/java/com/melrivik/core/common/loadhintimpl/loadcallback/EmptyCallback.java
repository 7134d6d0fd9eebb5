package com.melrivik.core.common.loadhintimpl.loadcallback;

import android.view.View;

import com.melrivik.core.common.widget.loadhint.callback.Callback;

/**
 * The empty hint page.
 */
public class EmptyCallback extends Callback {
    public EmptyCallback(int layoutId, View view) {
        super(layoutId, view);
    }
}
