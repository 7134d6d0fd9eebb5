package com.melrivik.core.common.widget.mutithemebanner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner over a list of entries: a subclass makes each entry's view in {@link #createItemView(int)} and may
 * show its title in {@link #bindTitle(TextView, int)}.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends FrameLayout {
    protected Context context;
    protected List<E> dataList = new ArrayList<>();

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public abstract View createItemView(int position);

    public void bindTitle(TextView tv, int position) {
    }
}
