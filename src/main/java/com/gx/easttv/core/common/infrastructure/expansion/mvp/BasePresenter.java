package com.gx.easttv.core.common.infrastructure.expansion.mvp;

/**
 * Presenter of a {@link BaseView}: it is attached to what the view was made with.
 */
@SuppressWarnings("unchecked")
public class BasePresenter<T> {
    Object attachedView;

    public <V> V getAttachedView() {
        return (V) attachedView;
    }
}
