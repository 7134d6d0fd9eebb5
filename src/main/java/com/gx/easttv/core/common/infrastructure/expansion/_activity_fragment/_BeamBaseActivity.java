package com.gx.easttv.core.common.infrastructure.expansion._activity_fragment;

import android.view.View;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamAppCompatActivity;

/**
 * The presenter activity with its view lookup.
 */
public class _BeamBaseActivity<T extends ExpansionPresenter> extends BeamAppCompatActivity<T> {

    public View findView(int id) {
        return findViewById(id);
    }
}
