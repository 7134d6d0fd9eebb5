package com.peltebex.luckycat.business.mine.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.gx.easttv.core_framework.utils.PackageUtils;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.peltebex.luckycat.R;

/** The about page (ActivityRouter.openAboutUs): the app's name and version under a title bar with back. */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.about_us_title);
        ((TextView) findView(R.id.tv_version)).setText(getString(R.string.about_us_version, PackageUtils.getVersionName(this)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }
}
