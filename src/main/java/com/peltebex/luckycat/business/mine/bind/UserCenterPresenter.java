package com.peltebex.luckycat.business.mine.bind;

import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.account.UserApi;
import com.peltebex.luckycat.business.mine.ui.UserCenterActivity;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import okhttp3.Response;

/**
 * The user center: the user's bindings from the server, binding the mobile, binding and unbinding WeChat.
 */
public class UserCenterPresenter extends FragmentPresenter<UserCenterActivity> {

    public void refresh() {
        if (isHostInvalid()) {
            return;
        }
        getView().refreshUserInfo();
        UserLoader.loadUser(getContext(), new UserLoader.UserLoadCallback() {
            @Override
            public void onUserLoaded(User user) {
                if (!isHostInvalid()) {
                    getView().refreshUserInfo();
                }
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    public void openMobileBind() {
        ActivityRouter.openBindPhone(getContext());
    }

    public void bindWechat() {
        ThirdPlatformBinder.refreshUser(getView(), 2, new ThirdPlatformBinder.BindFinishCallback() {
            @Override
            public void onFinish() {
                refresh();
            }

            @Override
            public void onSuccess(User user) {
                refresh();
            }

            @Override
            public void onError(String code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void unbindWechat() {
        ThirdPlatform wechat = UserManager.getInstance().getThirdPlatform(2);
        UserApi.getInstance().loginByThirdPlatform(this, wechat, new HttpCallback<ServerStateAndMsg, User>() {
            @Override
            public void onSuccess(User user, ServerStateAndMsg source, @Nullable Response response) {
                UserManager.getInstance().refreshUserInfo();
                if (!isHostInvalid()) {
                    getView().refreshUserInfo();
                }
            }

            @Override
            public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                showMessage(msg);
            }
        });
    }

    private void showMessage(String msg) {
        if (!isHostInvalid() && msg != null) {
            ToastUtils.show(getView(), msg);
        }
    }
}
