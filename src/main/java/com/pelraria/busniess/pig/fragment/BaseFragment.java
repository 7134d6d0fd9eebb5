/*
 * Android support fragment base that inflates its layout once and reuses the same root view
 * whenever the fragment's view is created again. On first creation it runs a fixed sequence:
 * inflate, bind ButterKnife fields, initView, attach the presenter, initData, initListener. Later
 * onCreateView calls only detach the cached view from its old parent and re-attach the presenter.
 * The presenter is detached in onDestroy. The host activity is tracked through onAttach and
 * onDetach.
 */
package com.pelraria.busniess.pig.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelraria.busniess.pig.contract.PigContract;

/**
 * T is the presenter type. The presenter field is never assigned in this class, so a subclass has
 * to set it before onCreateView for it to be attached.
 */
public abstract class BaseFragment<T extends PigContract.Presenter> extends Fragment implements PigContract.PigView {
    protected Context context;
    protected FragmentActivity activity;
    protected LayoutInflater inflater;
    protected View rootView;
    protected T presenter;
    /**
     * Holds the last value passed to setUserVisibleHint; this class only records it.
     */
    protected boolean userVisible;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a field and outlives view destruction, so only the first call does the full
        // setup.
        if (rootView == null) {
            activity = getHostActivity();
            context = activity;
            this.inflater = inflater;
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding has to follow inflation and come before initView, so that @Bind fields are
            // filled when the hooks run.
            ButterKnife.bind(this, rootView);
            initView();
            // The presenter is attached before initData, so data loading started there can already
            // reach this view.
            if (presenter != null) {
                presenter.attachView(this);
            }
            initData();
            initListener();
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before the framework adds it to the new one.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here rather than when the view is destroyed keeps the presenter attached while
        // the cached view is kept.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public FragmentActivity getHostActivity() {
        return super.getActivity();
    }
}
