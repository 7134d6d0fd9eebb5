/*
 * Backs the Alipay form in AuthZFBActivity. validateMobile asks LoginApi to send an SMS code, and
 * bindAccount sends the name, account, mobile and code to WithdrawApi.bindAlipay. After a bind
 * result arrives it refreshes the wallet through WithdrawAuthHelper.syncWallet and closes the
 * screen. A failure from either request reaches the user only as a toast through showMessage.
 */
package com.peltebex.luckycat.business.withdraw.presenter;

import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.DataCallback;
import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.business.login.api.LoginApi;
import com.peltebex.luckycat.business.withdraw.api.WithdrawApi;
import com.peltebex.luckycat.business.withdraw.ui.AuthZFBActivity;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import okhttp3.Response;

public class AuthZFBPresenter extends FragmentPresenter<AuthZFBActivity> {


    /**
     * An empty number is dropped with no request and no message. A successful send is ignored
     * here, and only its error text is shown.
     */
    public void validateMobile(String mobile) {
        if (AppUtils.isEmpty(mobile)) {
            return;
        }
        LoginApi.getInstance().requestSmsCode(getView(), mobile, new DataCallback<ServerStateAndMsg, StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg data, ServerStateAndMsg source, @Nullable Response response) {
            }

            @Override
            public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                showMessage(msg);
            }
        });
    }

    private void showMessage(String msg) {
        // Nothing shows once the host is invalid, and an empty message is skipped.
        // WithdrawApi.stateCallback sends such an empty msg when the server answer is null.
        if (!isHostInvalid() && !AppUtils.isEmpty(msg)) {
            ToastUtils.show(getView(), msg);
        }
    }

    /**
     * 绑定支付宝账号
     *
     * @param userName 用户名
     * @param account  支付宝账号
     * @param mobile   手机号
     * @param smsCode  短信验证码
     */
    public void bindAccount(String userName, String account, String mobile, String smsCode) {
        // Each blank field ends the call silently, with no request and no toast. The screen's
        // checkInput has already shown a toast for these cases before calling here.
        if (AppUtils.isBlank(userName)) {
            return;
        }
        if (AppUtils.isBlank(account)) {
            return;

        }
        if (AppUtils.isBlank(mobile)) {
            return;
        }
        if (AppUtils.isBlank(smsCode)) {
            return;
        }
        WithdrawApi.getInstance().bindAlipay(getView(), userName, account, mobile, smsCode, new HttpCallback<ServerStateAndMsg, StateAndMsg>() {

            @Override
            public void onGetSource(StateAndMsg stateAndMsg, ServerStateAndMsg serverStateAndMsg, @Nullable Response response) {
                // the account is saved: the wallet takes it, and the form closes
                WithdrawAuthHelper.syncWallet(getView(), null);
                // syncWallet gets a null callback, so its outcome reports nothing back here. The
                // finish is guarded because the screen may be gone when the response arrives.
                if (!isHostInvalid()) {
                    getView().finishActivity(true);
                }
            }

            @Override
            public void onFail(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                showMessage(msg);
            }

        });
    }
}
