package com.gx.easttv.core.common.infrastructure.expansion.mvp;

import com.gx.easttv.core.common.infrastructure.InfrastructureManager;

/**
 * A plain view object (no Android View) made with an extra object, usually its activity; it creates the
 * presenter its {@code @RequiresPresenter} names and attaches it to that extra object.
 */
public abstract class BaseView<T extends BasePresenter> {
    protected final Object extra;
    private final T presenter;

    public BaseView(Object extra) {
        this.extra = extra;
        presenter = InfrastructureManager.createPresenter(this);
        if (presenter != null) presenter.attachedView = extra;
    }

    public T getPresenter() {
        return presenter;
    }

    protected abstract void setup();

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
