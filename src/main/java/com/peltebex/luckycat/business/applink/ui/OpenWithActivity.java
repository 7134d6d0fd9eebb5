/*
 * Entry page for incoming Uris: it takes the Uri from its launching intent and hands it to
 * OpenWithPresenter, which decides when to route it and when to close the page. The layout's
 * ViewStub is inflated only while the app is still initialising.
 */
package com.peltebex.luckycat.business.applink.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.applink.route.OpenWithPresenter;

/**
 * @Decsription 处理所有第三方进来的Uri
 */
@RequiresPresenter(OpenWithPresenter.class)
public class OpenWithActivity extends BaseActivity<OpenWithPresenter> {

    private ViewStub viewStub;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_with;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewStub = (ViewStub) findView(R.id.vs);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        // Without an intent or a Uri there is nothing to route, so the page closes before the
        // presenter is involved.
        if (NullUtils.isNull(intent)) {
            finishActivity(true);
            return;
        }
        Uri data = intent.getData();
        if (NullUtils.isNull(data)) {
            finishActivity(true);
            return;
        }
        getPresenter().handleUri(data);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 显示ViewStub中的布局
     */
    public void showStubLayout() {
        if (NullUtils.isNull(viewStub)) return;
        try {
            // Making a ViewStub visible inflates its layout on the first call; exceptions are
            // swallowed so that a failed inflate cannot crash the routing page.
            viewStub.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
}
