/*
 * Drives the SMS verification-code login screen. It checks the phone number and code the user
 * typed, showing a toast for whichever is missing, then either logs in through LoginManager or
 * asks LoginApi to send a code. A successful login finishes the activity, and destroying the
 * presenter releases LoginManager.
 */
package com.peltebex.luckycat.business.login.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gx.easttv.core_framework.common.net.callback.DataCallback;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.business.login.api.LoginApi;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.login.ui.VerificationCodeLoginActivity;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import okhttp3.Response;

public class VerificationCodePresenter extends FragmentPresenter<VerificationCodeLoginActivity> {

    /**
     * 登录
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void loginByPhone(String phone, String code) {
        // The phone is checked first, so when both fields are empty only the phone prompt appears.
        if (AppUtils.isEmpty(phone)) {
            ToastUtils.show(getView(), "请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getView(), "请输入验证码");
        } else {
            LoginManager.getInstance().loginByAccount(getContext(), phone, code, new LoginManager.LoginCallback() {
                @Override
                public void onLoginSuccess(User user) {
                    getView().finishActivity(true);
                }

                @Override
                public void onLoginFailure(String message) {

                }
            });
        }
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号
     */
    public void requestVerificationCode(String phone) {
        if (AppUtils.isEmpty(phone)) {
            ToastUtils.show(getView(), "请输入手机号");
        } else {
            // The presenter's hash code is the request tag. Every failure shows the same retry
            // toast, including LoginApi's all-null error for a blank number and a server code
            // other than 0.
            LoginApi.getInstance().requestSmsCode(this.hashCode(), phone, new DataCallback<ServerStateAndMsg, StateAndMsg>() {
                @Override
                public void onSuccess(StateAndMsg data, ServerStateAndMsg serverBase, @Nullable Response response) {
                    ToastUtils.show(getView(), "验证码已发送");
                }

                @Override
                public void onError(String code, String state, @Nullable Response response, @Nullable Exception exception) {
                    ToastUtils.show(getView(), "获取验证码失败，请稍后重试");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases LoginManager whenever this screen is destroyed, whether or not a login
        // finished.
        LoginManager.getInstance().release();
    }
}
