package com.melrivik.core.common.loadhintimpl.loadcallback;

import android.view.View;

import com.melrivik.core.common.widget.loadhint.callback.Callback;

/**
 * The placeholder hint page.
 */
public class PlaceholderCallback extends Callback {
    public PlaceholderCallback(int layoutId, View view) {
        super(layoutId, view);
    }
}
