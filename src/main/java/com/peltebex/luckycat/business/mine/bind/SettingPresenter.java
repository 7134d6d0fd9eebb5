package com.peltebex.luckycat.business.mine.bind;

import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.account.StateApi;
import com.peltebex.luckycat.business.mine.ui.SettingActivity;
import com.peltebex.luckycat.business.updateapp.UpdateManager;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.common.util.FileUtils;
import com.peltebex.luckycat.global.AppConstants;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import okhttp3.Response;

/**
 * The settings rows: user center, common problems, about us, clear cache, check updates, logout.
 */
public class SettingPresenter extends FragmentPresenter<SettingActivity> {

    public void openUserCenter() {
        ActivityRouter.openUserCenter(getContext());
    }

    public void openCommonProblem() {
        ActivityRouter.openWebNews(getContext(), AppConstants.QUESTION_PAGE_URL);
    }

    public void openAboutUs() {
        ActivityRouter.openAboutUs(getContext());
    }

    /** Empties the app's cache folder and shows the new size. */
    public void clearCache() {
        FileUtils.deleteFiles(getContext().getCacheDir(), true);
        getView().refreshCacheSize();
    }

    public void checkForUpdates() {
        UpdateManager.checkUpdate(getView(), true, false);
    }

    /** The server's exit first; the session ends here only when the server agreed. */
    public void logout() {
        StateApi.getInstance().fetchStateAndMsg(this, new HttpCallback<ServerStateAndMsg, StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg data, ServerStateAndMsg source, @Nullable Response response) {
                UserManager.getInstance().logout();
                if (!isHostInvalid()) {
                    getView().finishActivity(true);
                }
            }

            @Override
            public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                if (!isHostInvalid()) {
                    ToastUtils.show(getView(), msg == null ? "" : msg);
                }
            }
        });
    }
}
