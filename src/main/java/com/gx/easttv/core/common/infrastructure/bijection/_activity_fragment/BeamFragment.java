package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gx.easttv.core.common.infrastructure.InfrastructureManager;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.ExpansionPresenter;

/**
 * A fragment with the presenter its {@code @RequiresPresenter} names: created in onCreate, given this fragment
 * and the lifecycle; {@link #findView(View, int)} looks views up in its layout.
 */
@SuppressWarnings("unchecked")
public class BeamFragment<T extends ExpansionPresenter> extends Fragment {
    private T presenter;

    public T getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = InfrastructureManager.createPresenter(this);
        if (presenter != null) presenter.onCreate(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) presenter.onSave(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
    }
}
