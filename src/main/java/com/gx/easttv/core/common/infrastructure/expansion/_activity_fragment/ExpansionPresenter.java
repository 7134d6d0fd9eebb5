package com.gx.easttv.core.common.infrastructure.expansion._activity_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Presenter of an activity or fragment (its host, also called its view). The host creates it, hands itself over
 * in {@link #onCreate(Object, Bundle)} and passes its lifecycle on.
 */
public class ExpansionPresenter<T> {
    private T host;

    public T getHost() {
        return host;
    }

    public T getView() {
        return host;
    }

    /** The host activity, or the fragment's activity; null before onCreate or once the fragment is detached. */
    public Context getContext() {
        if (host instanceof Context) return (Context) host;
        if (host instanceof Fragment) return ((Fragment) host).getActivity();
        return null;
    }

    public void onCreate(@NonNull T host, Bundle savedInstanceState) {
        this.host = host;
        onCreate();
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSave(Bundle outState) {
    }
}
