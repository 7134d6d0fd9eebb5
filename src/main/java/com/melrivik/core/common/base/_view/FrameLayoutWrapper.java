/*
 * Frame layout base that pairs with a ViewGroupPresenter. When the base class calls onInit, it
 * creates an inflater from the view's context and then runs initView, initData and initListener in
 * that order. The shorter constructors chain down to the three-argument form with null attributes
 * and a zero default style attribute.
 */
package com.melrivik.core.common.base._view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;

import com.gx.easttv.core.common.infrastructure.expansion._view.BeamBaseFrameLayout;

public abstract class FrameLayoutWrapper<T extends ViewGroupPresenter> extends BeamBaseFrameLayout<T> {
    protected LayoutInflater layoutInflater;

    public FrameLayoutWrapper(Context context) {
        this(context, null);
    }

    public FrameLayoutWrapper(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayoutWrapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FrameLayoutWrapper(Context context,
                               AttributeSet attrs,
                               int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public ViewParent getParentView() {
        // Returns the direct Android parent, which is null while the view is not attached.
        return getParent();
    }

    @Override protected void onInit() {
        layoutInflater = LayoutInflater.from(context);
        setupViews();
    }

    /**
     * initView runs first so that initData and initListener can use the views it creates;
     * overriding this method replaces that order.
     */
    protected void setupViews() {
        initView();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

}
