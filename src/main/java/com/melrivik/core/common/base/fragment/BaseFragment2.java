/*
 * Thin BaseView subclass typed to LoadHintFragment; the no-argument constructor passes a null
 * extra, and setup does nothing.
 */
package com.melrivik.core.common.base.fragment;

import com.gx.easttv.core.common.infrastructure.expansion.mvp.BaseView;

/**
 * Description：二次封装的基类，自定义泛型
 */
public class BaseFragment2<T extends LoadHintFragment> extends BaseView<T> {

    public BaseFragment2() {
        this(null);
    }

    public BaseFragment2(Object extra) {
        super(extra);
    }

    @Override
    protected void setup() {

    }
}
