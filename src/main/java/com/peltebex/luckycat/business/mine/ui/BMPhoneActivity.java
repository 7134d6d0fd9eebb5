package com.peltebex.luckycat.business.mine.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.util.ActivityRouter;

/**
 * Binding a mobile number, first step: the number, then the SMS step (BMSmsActivity).
 */
public class BMPhoneActivity extends BaseActivity {
    private EditText editPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bm_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.mine_bind_phone_title));
        setBackIcon(R.drawable.ic_black_back);
        editPhone = (EditText) findViewById(R.id.edit_phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_next).setOnClickListener(new BMPhoneClick(this));
    }

    void openSmsStep() {
        String phone = editPhone.getText().toString().trim();
        if (phone.length() < 11 || AppUtils.isNotPhone(phone)) {
            ToastUtils.show(this, getString(R.string.withdraw_auth_mobile_invalid));
            return;
        }
        ActivityRouter.openBindSms(this, phone);
        finishActivity(true);
    }
}
