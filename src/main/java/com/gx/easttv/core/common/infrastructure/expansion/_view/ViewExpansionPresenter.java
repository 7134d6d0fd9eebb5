package com.gx.easttv.core.common.infrastructure.expansion._view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.gx.easttv.core_framework.utils.LifecycleUtils;

/**
 * Presenter of a custom view (its host, also called its view): created by the view, handed the view in
 * {@link #onCreate(ViewGroup)}, destroyed when the view leaves its window.
 */
public class ViewExpansionPresenter<T extends ViewGroup> {
    private T host;

    public T getHost() {
        return host;
    }

    public T getView() {
        return host;
    }

    public Context getContext() {
        return host == null ? null : host.getContext();
    }

    public Activity getActivity() {
        return LifecycleUtils.getActivity(getContext());
    }

    public void onCreate(T host) {
        this.host = host;
        onCreate();
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
