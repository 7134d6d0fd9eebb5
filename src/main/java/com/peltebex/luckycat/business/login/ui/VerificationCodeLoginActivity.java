/*
 * Drives the SMS code login screen, made up of a phone field, a code field, an SmsTimerView send
 * button and a login button. Two gates decide what is enabled: sending needs a phone that passes
 * AppUtils.isNotPhone and has at least 11 characters, and login needs a non-empty phone and a
 * 4-character code. Pressing send locks the phone field, asks VerificationCodePresenter for a code
 * and returns true to the timer; the field unlocks when the timer calls onSend. The login button
 * passes the trimmed phone and code to the presenter, and onDestroy cancels any running countdown.
 */
package com.peltebex.luckycat.business.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.WindowHelper;
import com.melrivik.core.common.widget.vercode.VerCodeConfig;
import com.melrivik.core.common.widget.vercode.VerCodeEditText;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.login.presenter.VerificationCodePresenter;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.widget.SmsTimerView;

/**
 * Description:登录验证码Activity
 */
@RequiresPresenter(VerificationCodePresenter.class)
public class VerificationCodeLoginActivity extends BaseActivity<VerificationCodePresenter> {
    @BindView(R.id.edit_phone)
    protected EditText editPhone;
    @BindView(R.id.vet_code)
    protected VerCodeEditText vetCode;
    @BindView(R.id.stv)
    protected SmsTimerView stv;
    @BindView(R.id.tv_login)
    protected TextView tvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBackIcon(R.drawable.ic_black_back);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the send button's first enabled state from the field's current text; tvLogin is not
        // updated here, so it keeps its layout state until the first edit.
        updateSendButton();
        DotReporter.reportDot("cat_10039", "0", "", "show");
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotReporter.reportDot("cat_10039", "0", "", "close");
                finishActivity(true);
            }
        });
        // Each phone edit re-evaluates both gates, since the phone number feeds both.
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
                updateLoginButton();
            }
        });
        // Only the login gate depends on the code; onCodeCompleted does nothing, so a full code
        // does not submit by itself.
        vetCode.setOnVerificationCodeChangedListener(new VerCodeConfig.OnVerCodeChangedListener() {
            @Override
            public void onCodeChanged(CharSequence text, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void onCodeCompleted(CharSequence code) {
            }
        });
        stv.setSendSmsListener(new SmsTimerView.SmsSendAdapter() {
            @Override
            public boolean canSend() {
                DotReporter.reportDot("cat_10040", "0", "", "click");
                enablePhoneInput(false);
                final String proposePhoneText = editPhone.getText().toString().trim();
                getPresenter().requestVerificationCode(proposePhoneText);
                return true;
            }

            @Override
            public void onSend() {
                // Re-enables the phone field that canSend disabled; until SmsTimerView calls this,
                // the number stays locked.
                enablePhoneInput(true);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotReporter.reportDot("cat_10041", "0", "", "click");
                final String proposePhoneText = editPhone.getText().toString().trim();
                final String verCodeText = vetCode.getText().toString().trim();
                // No checks here; the only guard is tvLogin's enabled state, set by
                // updateLoginButton.
                getPresenter().loginByPhone(proposePhoneText, verCodeText);
            }
        });
    }

    // 手机号满11位时才允许发送验证码
    private void updateSendButton() {
        if (AppUtils.isViewNull(editPhone) || AppUtils.isViewNull(stv)) {
            return;
        }
        final String proposePhoneText = editPhone.getText().toString().trim();
        // For example, "13800000000" has 11 characters and enables sending if isNotPhone accepts
        // it, while any 10-character entry disables it.
        if (!AppUtils.isNotPhone(proposePhoneText) && proposePhoneText.length() >= 11) {
            stv.setEnabled(true);
            return;
        }
        stv.setEnabled(false);
    }

    private void enablePhoneInput(boolean enable) {
        if (AppUtils.isViewNull(editPhone)) {
            return;
        }
        editPhone.setEnabled(enable);
    }

    // 手机号和4位验证码都填写后才可点击登录
    private void updateLoginButton() {
        final String proposePhoneText = editPhone.getText().toString().trim();
        final String verCodeText = vetCode.getText().toString().trim();
        // The phone is only checked for being non-empty here. Its format is gated by
        // updateSendButton, which only controls sending.
        final boolean canSubmit = !AppUtils.isEmpty(proposePhoneText) && !AppUtils.isEmpty(verCodeText) && verCodeText.length() == 4;
        // For example, phone "138" with code "123" gives false, and with code "1234" gives true.
        tvLogin.setEnabled(canSubmit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the base class tears down; the view guard skips this when stv
        // is not bound.
        if (!AppUtils.isViewNull(stv)) {
            stv.cancelCountDown();
        }
        super.onDestroy();
        WindowHelper.unregister(this);
    }

}
