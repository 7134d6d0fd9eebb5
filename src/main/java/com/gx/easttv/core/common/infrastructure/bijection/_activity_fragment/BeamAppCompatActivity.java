package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gx.easttv.core.common.infrastructure.InfrastructureManager;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.ExpansionPresenter;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.activity.ActivityExpansion;

/**
 * An activity with the presenter its {@code @RequiresPresenter} names: created in onCreate, given this activity
 * and the lifecycle. The registered providers give it its expansion and delegate.
 */
@SuppressWarnings("unchecked")
public class BeamAppCompatActivity<T extends ExpansionPresenter> extends AppCompatActivity {
    private T presenter;
    private ActivityExpansion expansion;
    private ActivityDelegate delegate;

    public T getPresenter() {
        return presenter;
    }

    public ActivityExpansion getExpansion() {
        return expansion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (InfrastructureManager.getActivityDelegateProvider() != null) {
            delegate = InfrastructureManager.getActivityDelegateProvider().createDelegate(this);
        }
        if (InfrastructureManager.getActivityExpansionProvider() != null) {
            expansion = InfrastructureManager.getActivityExpansionProvider().createExpansion(this);
            expansion.onCreate();
        }
        presenter = InfrastructureManager.createPresenter(this);
        if (presenter != null) presenter.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) presenter.onSave(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
        if (expansion != null) expansion.onDestroy();
    }
}
