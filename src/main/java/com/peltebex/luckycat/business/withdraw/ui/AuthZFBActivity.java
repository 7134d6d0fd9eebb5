/*
 * Form screen for binding an Alipay account for withdrawal: fields for name, account, mobile and
 * SMS code, plus an SmsTimerView and a save button. Tapping the timer checks the mobile, locks
 * that field and has AuthZFBPresenter request a code; the lock lifts when the timer calls onSend.
 * Save runs checkInput, which either toasts the first empty field or stores the trimmed values in
 * the auth fields. It then hands those values to the presenter, which closes this screen after a
 * bind succeeds.
 */
package com.peltebex.luckycat.business.withdraw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.withdraw.presenter.AuthZFBPresenter;
import com.peltebex.luckycat.common.widget.SmsTimerView;

@RequiresPresenter(AuthZFBPresenter.class)
public class AuthZFBActivity extends BaseActivity<AuthZFBPresenter> {

    @BindView(R.id.et_auth_name)
    protected EditText etName;
    @BindView(R.id.et_auth_account)
    protected EditText etAccount;
    @BindView(R.id.et_auth_mobile)
    protected TextView etMobile;
    @BindView(R.id.et_auth_vercode)
    protected TextView etVerCode;
    @BindView(R.id.stv)
    protected SmsTimerView stv;
    @BindView(R.id.tv_save)
    protected TextView tvSave;

    /**
     * Trimmed copies of the inputs. Only a passing checkInput writes them, and the save click
     * reads them right after.
     */
    private String authName;
    private String authAccount;
    private String authMobile;
    private String authVerCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zfb_auth;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.withdraw_auth_title));
        setBackIcon(R.drawable.ic_black_back);
        stv.setBackgroundRes(R.color.white);
        stv.setEnabledColor(R.color._fe9923);
        stv.setDisabledColor(R.color._fe9923);
        stv.setTextSize(15f);
        stv.setEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // If any needed view is missing, no listeners are set, and the timer and the save button
        // do nothing.
        if (AppUtils.isEmpty(stv) || AppUtils.isEmpty(tvSave) || AppUtils.isEmpty(etMobile) || AppUtils.isEmpty(etVerCode)) {
            return;
        }
        stv.setSendSmsListener(new SmsTimerView.SmsSendAdapter() {
            @Override
            public boolean canSend() {
                // A short or blank number shows a toast and returns false before any request is
                // made.
                if (isMobileInvalid()) {
                    ToastUtils.show(AuthZFBActivity.this, getString(R.string.withdraw_auth_mobile_invalid));
                    return false;
                }
                // The mobile field is locked before the request, so the number cannot change while
                // the code is on its way. onSend unlocks it.
                setMobileEnabled(false);
                getPresenter().validateMobile(etMobile.getText().toString());
                return true;
            }

            @Override
            public void onSend() {
                setMobileEnabled(true);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless checkInput passes, and checkInput also fills the auth
                // fields that this call reads.
                if (checkInput())
                    getPresenter().bindAccount(authName, authAccount, authMobile, authVerCode);
            }
        });
    }

    /**
     * Missing views fail quietly. Otherwise the fields are checked in form order, and only the
     * first empty or whitespace-only one gets a toast. The mobile's length is not checked here,
     * only in isMobileInvalid.
     */
    private boolean checkInput() {
        if (AppUtils.isEmpty(etAccount) || AppUtils.isEmpty(etMobile)
                || AppUtils.isEmpty(etName) || AppUtils.isEmpty(etVerCode)) {
            return false;
        }
        if (AppUtils.isEmpty(etName.getText()) || AppUtils.isBlank(etName.getText().toString())) {
            ToastUtils.show(AuthZFBActivity.this, getString(R.string.withdraw_auth_name_empty));
            return false;
        }
        if (AppUtils.isEmpty(etAccount.getText()) || AppUtils.isBlank(etAccount.getText().toString())) {
            ToastUtils.show(AuthZFBActivity.this, getString(R.string.withdraw_auth_account_empty));
            return false;
        }
        if (AppUtils.isEmpty(etMobile.getText()) || AppUtils.isBlank(etMobile.getText().toString())) {
            ToastUtils.show(AuthZFBActivity.this, getString(R.string.withdraw_auth_mobile_empty));
            return false;
        }
        if (AppUtils.isEmpty(etVerCode.getText()) || AppUtils.isBlank(etVerCode.getText().toString())) {
            ToastUtils.show(AuthZFBActivity.this, getString(R.string.withdraw_auth_vercode_empty));
            return false;
        }
        // Values are trimmed here, so the presenter's blank checks and the request see the same
        // text.
        authName = etName.getText().toString().trim();
        authAccount = etAccount.getText().toString().trim();
        authMobile = etMobile.getText().toString().trim();
        authVerCode = etVerCode.getText().toString().trim();
        return true;
    }


    /**
     * Example: " 1380013800 " trims to 10 characters and is invalid, while "13800138000" has 11
     * and passes. Only the length is checked, not the characters.
     */
    private boolean isMobileInvalid() {
        return ((AppUtils.isEmpty(etMobile.getText()))
                || (AppUtils.isBlank(etMobile.getText().toString()))
                || etMobile.getText().toString().trim().length() < 11);
    }

    private void setMobileEnabled(boolean enabled) {
        if (AppUtils.isEmpty(etMobile)) return;
        etMobile.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer's countdown so that it ends with the screen.
        if (!AppUtils.isEmpty(stv)) stv.cancelCountDown();
        super.onDestroy();
    }

}
