package com.melrivik.core.common.widget.loadhint.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrivik.core.common.widget.loadhint.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the hint pages and attaches them to a target: an activity (its content) or a view.
 */
public class HintBuilder {
    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private HintBuilder(Builder builder) {
        callbacks = builder.callbacks;
        defaultCallback = builder.defaultCallback;
    }

    /**
     * Puts the hint pages over the target. With wrap, or when the target is no FrameLayout, the target is first
     * replaced in its parent by a frame holding it; otherwise the pages go into the target itself. The default
     * page, if any, shows at once.
     */
    public HintController attach(Object target, boolean wrap, Callback.OnReloadListener listener) {
        View content = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        FrameLayout container;
        if (!wrap && content instanceof FrameLayout) {
            container = (FrameLayout) content;
        } else {
            container = new FrameLayout(content.getContext());
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                parent.removeView(content);
                parent.addView(container, index, params);
            }
            container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        HintController controller = new HintController(container, callbacks, listener);
        if (defaultCallback != null) controller.showCallback(defaultCallback);
        return controller;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public HintBuilder build() {
            return new HintBuilder(this);
        }
    }
}
