package com.gx.easttv.core.common.infrastructure.expansion._view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.InfrastructureManager;

/**
 * A FrameLayout with the presenter its {@code @RequiresPresenter} names: created with the view, which then runs
 * {@link #onInit()}; destroyed when the view leaves its window.
 */
@SuppressWarnings("unchecked")
public abstract class BeamBaseFrameLayout<T extends ViewExpansionPresenter> extends FrameLayout {
    protected Context context;
    private T presenter;

    public BeamBaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BeamBaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        presenter = InfrastructureManager.createPresenter(this);
        if (presenter != null) presenter.onCreate(this);
        onInit();
    }

    public T getPresenter() {
        return presenter;
    }

    protected abstract void onInit();

    public abstract ViewParent getParentView();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) presenter.onDestroy();
    }
}
