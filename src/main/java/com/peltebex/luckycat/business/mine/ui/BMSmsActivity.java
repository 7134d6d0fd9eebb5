package com.peltebex.luckycat.business.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.gx.easttv.core_framework.common.net.callback.DataCallback;
import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.login.api.LoginApi;
import com.peltebex.luckycat.business.mine.account.UserApi;
import com.peltebex.luckycat.business.mine.bind.UserLoader;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.widget.SmsTimerView;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import okhttp3.Response;

/**
 * Binding a mobile number, second step: the SMS code sent to PHONE_EXTRA_KEY, then the server's bind.
 */
public class BMSmsActivity extends BaseActivity {
    public static final String PHONE_EXTRA_KEY = "PHONE_EXTRA_KEY";
    private String phone;
    private EditText editCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bm_sms;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.mine_bind_phone_title));
        setBackIcon(R.drawable.ic_black_back);
        phone = getIntent().getStringExtra(PHONE_EXTRA_KEY);
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        editCode = (EditText) findViewById(R.id.edit_code);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        ((SmsTimerView) findViewById(R.id.stv)).setSendSmsListener(new SmsTimerView.SmsSendAdapter() {
            @Override
            public boolean canSend() {
                LoginApi.getInstance().requestSmsCode(BMSmsActivity.this, phone, new DataCallback<ServerStateAndMsg, StateAndMsg>() {
                    @Override
                    public void onSuccess(StateAndMsg data, ServerStateAndMsg source, @Nullable Response response) {
                    }

                    @Override
                    public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                        showMessage(msg);
                    }
                });
                return true;
            }
        });
        findViewById(R.id.tv_bind).setOnClickListener(new BMSmsClick(this));
    }

    /** Binds the number with the code; on success the session reloads its bindings and the screen closes. */
    void bindMobile() {
        String code = editCode.getText().toString().trim();
        if (code.isEmpty()) {
            showMessage(getString(R.string.withdraw_auth_vercode_empty));
            return;
        }
        UserApi.getInstance().loginBySms(this, phone, code, new HttpCallback<ServerUserBean, User>() {
            @Override
            public void onSuccess(User user, ServerUserBean source, @Nullable Response response) {
                UserLoader.loadUser(BMSmsActivity.this, new UserLoader.UserLoadCallback() {
                    @Override
                    public void onUserLoaded(User user) {
                        finishActivity(true);
                    }

                    @Override
                    public void onLoadFailed() {
                        finishActivity(true);
                    }
                });
            }

            @Override
            public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                showMessage(msg);
            }
        });
    }

    private void showMessage(String msg) {
        if (!isActivityGone() && msg != null) {
            ToastUtils.show(this, msg);
        }
    }
}
