package com.melrivik.core.common.widget.loadhint.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrivik.core.common.widget.loadhint.callback.Callback;

import java.util.List;

/**
 * Shows one hint page over the content at a time, or the content alone.
 */
public class HintController {
    private final FrameLayout container;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener listener;
    private View shown;

    HintController(FrameLayout container, List<Callback> callbacks, Callback.OnReloadListener listener) {
        this.container = container;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    /** Shows the page of that class; nothing changes when no such page was added. */
    public void showCallback(Class<? extends Callback> type) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == type) {
                View view = callback.getRootView(container.getContext(), listener);
                if (view == shown) return;
                showContent();
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                shown = view;
                return;
            }
        }
    }

    public void showContent() {
        if (shown != null) {
            container.removeView(shown);
            shown = null;
        }
    }

    public void recycle() {
        showContent();
    }
}
