package com.peltebex.luckycat.business.mine.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.peltebex.luckycat.business.ads_manager.NativeAdsContainerManager;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.account.WalletApi;
import com.peltebex.luckycat.business.mine.bind.UserLoader;
import com.peltebex.luckycat.business.mine.ui.MineFragment;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.Wallet;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.common.dialog.ConnectUsDialog;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.global.AppConstants;
import com.peltebex.luckycat.serverbean.ServerBouns;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * The mine tab: user info and balance from the server, the tab's native ad, and where each row leads.
 */
public class MinePresenter extends FragmentPresenter<MineFragment> {
    private AdsExtra adsExtra;

    public void refreshUserInfo() {
        getView().updateUserInfo();
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        UserLoader.loadUser(getContext(), new UserLoader.UserLoadCallback() {
            @Override
            public void onUserLoaded(User user) {
                if (!isHostInvalid()) {
                    getView().updateUserInfo();
                }
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    public void refreshWallet() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        WalletApi.getInstance().fetchBalance(this, new HttpCallback<ServerBouns, Wallet>() {
            @Override
            public void onSuccess(Wallet wallet, ServerBouns source, @Nullable Response response) {
                if (!isHostInvalid()) {
                    getView().updateWallet(wallet);
                }
            }

            @Override
            public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
            }
        });
    }

    /** Shows the text and picture of the ad last loaded into the tab's slot. */
    public void refreshAdsExtra() {
        getView().updateAds(adsExtra);
    }

    public void refreshAdContainer() {
        NativeAdsContainerManager.getInstance().loadNativeAd(getContext(), NativeAdsContainerManager.USER_CENTER_TYPE,
                getView().getAdContainer(), new AdSlotCallback());
    }

    /** The feed ad's material goes to the tab; the manager then hands the tab's ad container to the ad's SDK. */
    private class AdSlotCallback extends NativeAdsContainerManager.AdsCallbackAdapter<Game>
            implements NativeAdsContainerManager.FeedAdCallback<Game, AdsExtra> {
        @Override
        public void onFeedDetail(Game data, AdsExtra result, String platform, String title, String desc,
                                 ArrayList<String> urls, String imgMode, String openType) {
            adsExtra = result;
            if (!isHostInvalid()) {
                refreshAdsExtra();
            }
        }
    }

    /** The carrier's one-key login, or the login screen where that cannot run. */
    public void login() {
        LoginManager.getInstance().tryOneKeyLogin(getView().getActivity(), new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {
            }

            @Override
            public void onLoginFailure(String error) {
            }
        });
    }

    public void openGold() {
        ActivityRouter.openWebNews(getContext(), AppConstants.WALLET_PAGE_URL);
    }

    public void openMoney() {
        ActivityRouter.openWebNews(getContext(), AppConstants.WITHDRAW_PAGE_URL);
    }

    public void openEarnMoney() {
        ActivityRouter.openWebNews(getContext(), AppConstants.STRATEGY_PAGE_URL);
    }

    public void openCustomerService() {
        Activity activity = getView().getActivity();
        if (activity != null) {
            new ConnectUsDialog(activity).show();
        }
    }

    public void openSetting() {
        ActivityRouter.openSetting(getContext());
    }

    /** A member opens the user center; anyone else logs in. */
    public void onHeadClick() {
        if (UserManager.getInstance().isMember()) {
            ActivityRouter.openUserCenter(getContext());
        } else {
            login();
        }
    }
}
