/*
 * Screen that inflates activity_wx_auth and sets the withdraw auth title and the back icon. Its
 * data and listener hooks are empty, and its presenter adds no behaviour.
 */
package com.peltebex.luckycat.business.withdraw.ui;

import android.os.Bundle;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.withdraw.presenter.AuthWXPresenter;

/**
 * Names AuthWXPresenter as the presenter type this BaseActivity subclass works with.
 */
@RequiresPresenter(AuthWXPresenter.class)
public class AuthWXActivity extends BaseActivity<AuthWXPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_auth;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.withdraw_auth_title));
        setBackIcon(R.drawable.ic_black_back);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

}
