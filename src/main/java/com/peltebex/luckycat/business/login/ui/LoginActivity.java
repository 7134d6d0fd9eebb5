/*
 * Shows the login choice screen, where the user must tick an agreement checkbox, held only as
 * ivCheck's selected state, before the WeChat or SMS entry hands off to LoginPresenter. The terms
 * and policy labels open the presenter's agreement dialog without that check. Each visible action
 * reports a stat event through DotReporter, and an optional EXTRA_TAG string from the launching
 * intent is kept for getExtraTag. The five view fields are filled by LoginActivity_ViewBinding.
 */
package com.peltebex.luckycat.business.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.WindowHelper;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.login.presenter.LoginPresenter;
import com.peltebex.luckycat.business.stat.dot.DotReporter;

/**
 * Description:登录Activity
 */
@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginPresenter> {

    /**
     * Intent extra key under which a caller passes a string; it is read once in initData.
     */
    public static final String EXTRA_TAG = "EXTRA_TAG";
    private String extraTag;
    @BindView(R.id.fl_wx)
    protected FrameLayout flWx;
    @BindView(R.id.fl_mobile)
    protected FrameLayout flMobile;
    @BindView(R.id.iv_check)
    protected ImageView ivCheck;
    @BindView(R.id.tv_terms)
    protected TextView tvTerms;
    @BindView(R.id.tv_protocol)
    protected TextView tvProtocol;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBackIcon(R.drawable.ic_black_back);
        setTitleText(R.string.login_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra is read only when the intent carries extras. Otherwise extraTag stays null,
        // and getExtraTag returns null.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            extraTag = intent.getStringExtra(EXTRA_TAG);
        }
        // The show event is reported each time initData runs, whether or not a tag was passed.
        DotReporter.reportDot("cat_10034", "", "", "show");
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is reported before finishActivity(true), so it is recorded even
                // though the screen goes away.
                DotReporter.reportDot("cat_10034", "", "", "close");
                finishActivity(true);
            }
        });
        flWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is reported before the agreement check, so taps rejected by
                // checkAgreement are still counted.
                DotReporter.reportDot("cat_10035", "", "", "click");
                if (!checkAgreement()) {
                    return;
                }
                getPresenter().loginWithWeChat();
            }
        });
        flMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotReporter.reportDot("cat_10036", "", "", "click");
                if (!checkAgreement()) {
                    return;
                }
                getPresenter().openSmsLogin();
            }
        });

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the selected state is the whole agreement record; no event is reported
                // for it.
                ivCheck.setSelected(!ivCheck.isSelected());
            }
        });

        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These labels skip checkAgreement, so the user can read the terms before ticking
                // the box.
                DotReporter.reportDot("cat_10037", "", "", "click");
                getPresenter().showPermissionDialog(LoginPresenter.PAGE_SERVICE);
            }
        });
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotReporter.reportDot("cat_10038", "", "", "click");
                getPresenter().showPermissionDialog(LoginPresenter.PAGE_POLICY);
            }
        });
    }

    // 返回启动时传入的EXTRA_TAG
    public String getExtraTag() {
        return extraTag;
    }

    /**
     * Returns false and shows a toast when ivCheck is null or not selected; both login entries
     * stop on false.
     */
    private boolean checkAgreement() {
        boolean isCheck = ivCheck != null && ivCheck.isSelected();
        if (!isCheck) {
            ToastUtils.show(this, "请先同意服务条款");
        }
        return isCheck;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with WindowHelper on every resume; the matching unregister runs once in
        // onDestroy, after the base class's cleanup.
        WindowHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WindowHelper.unregister(this);
    }
}
