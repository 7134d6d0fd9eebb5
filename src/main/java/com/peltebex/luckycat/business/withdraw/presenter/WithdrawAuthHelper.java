/*
 * Runs the Alipay binding flow for withdrawal and keeps the current user's wallet in step with the
 * server. startAlipayAuthFlow checks the screen and membership, reloads the user and requires
 * third platform 10 to be set. syncWallet then pulls the pay accounts into UserManager's current
 * user. If an Alipay account is already there, the caller gets onAlreadyBound. Otherwise, when
 * allowed, the Alipay client authorizes, PayAccountApi binds the auth code, and a second sync ends
 * in onProceed. Failures arrive as onResult, with RESULT_FAILED for a non-member at a direct check
 * and RESULT_ABORTED for the other stops.
 */
package com.peltebex.luckycat.business.withdraw.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.manager.pay.AlipayAuthManager;
import com.peltebex.luckycat.business.manager.account.PayAccountApi;
import com.peltebex.luckycat.business.manager.pay.bean.AlipayAuthResult;
import com.peltebex.luckycat.business.manager.pay.callback.AlipayAuthCallback;
import com.peltebex.luckycat.business.mine.bind.UserLoader;
import com.peltebex.luckycat.business.withdraw.api.WithdrawApi;
import com.peltebex.luckycat.common.bean.PresentAccount;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.bean.Wallet;
import com.peltebex.luckycat.common.bean.enumparams.AccountType;
import com.peltebex.luckycat.serverbean.ServerPayAccounts;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;

import java.util.ArrayList;
import java.util.Collection;

import okhttp3.Response;

/**
 * 提现授权助手
 *
 * <p>核心功能：校验授权、加载钱包、发起绑定/解绑
 *
 */
public class WithdrawAuthHelper {

    /**
     * Code passed to onResult when a membership check finds that the user is not a member.
     */
    public static final int RESULT_FAILED = -1;
    /**
     * Code for the other stops: a gone screen, missing data, a failed request or a failed Alipay
     * auth. It is also used when an account is unbound and autoAuthorize is off.
     */
    public static final int RESULT_ABORTED = -2;

    /**
     * Base of the callbacks. onResult is the only failure path, and it receives RESULT_FAILED or
     * RESULT_ABORTED.
     */
    public interface ResultCallback {
        void onResult(int code);
    }

    /**
     * onProceed means the wallet was fetched; after a fresh bind, the fetched wallet includes the
     * new account. onAlreadyBound is optional and does nothing by default.
     */
    public static abstract class AuthFlowCallback implements ResultCallback {
        public abstract void onProceed();

        public void onAlreadyBound() {
        }
    }

    /**
     * Callback for unbinding. onSuccess is optional and runs before the follow-up wallet sync
     * starts.
     */
    public static abstract class SimpleResultCallback implements ResultCallback {
        public void onSuccess() {
        }
    }

    // ========== 核心功能：校验授权 ==========

    public static void startAlipayAuth(Activity source, AuthFlowCallback callback) {
        // Shortcut that lets the flow open the Alipay client when no Alipay account is bound.
        startAlipayAuthFlow(source, callback, true);
    }

    /**
     * With autoAuthorize false the flow only ends in onAlreadyBound or RESULT_ABORTED, and it
     * never opens Alipay.
     */
    public static void startAlipayAuthFlow(Activity source, AuthFlowCallback callback, boolean autoAuthorize) {
        if (LifecycleUtils.isInvalid(source)) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }
        if (!UserManager.getInstance().isMember()) {
            notifyFailure(callback, RESULT_FAILED);
            return;
        }
        ensureUserThenAuth(source, callback, autoAuthorize);
    }

    private static void ensureUserThenAuth(Activity source, AuthFlowCallback callback, boolean autoAuthorize) {
        if (AppUtils.isEmpty(source)) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }

        // The outcome of the user reload does not gate the flow. Success and failure both continue
        // to the binding check, using whatever user UserManager holds.
        UserLoader.loadUser(source, new UserLoader.UserLoadCallback() {
            @Override
            public void onUserLoaded(final User user) {
                authorizeIfUnbound(source, callback, autoAuthorize);
            }

            @Override
            public void onLoadFailed() {
                authorizeIfUnbound(source, callback, autoAuthorize);
            }
        });
    }

    private static void authorizeIfUnbound(final Activity source, final AuthFlowCallback callback, final boolean autoAuthorize) {
        // Without third platform 10 on record, the flow stops before any wallet request.
        if (AppUtils.isEmpty(UserManager.getInstance().getThirdPlatform(10))) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }

        // The wallet is fetched first, so the bound check in onProceed reads the server's list and
        // not a stale local one.
        syncWallet(source, new AuthFlowCallback() {
            @Override
            public void onProceed() {
                if (findAlipayAccountState(AccountType.ALIPAY) == 0) {
                    notifyBound(callback);
                    return;
                }
                if (autoAuthorize) {
                    authorizeWithAccountCheck(source, callback);
                } else {
                    notifyFailure(callback, RESULT_ABORTED);
                }
            }

            // Any sync failure, including RESULT_FAILED for a non-member, is shown as a data error
            // and reported as RESULT_ABORTED. For a failed request, syncWallet has already toasted
            // the server message as well.
            @Override
            public void onResult(int code) {
                ToastUtils.show(source, source.getString(R.string.withdraw_auth_data_expection));
                notifyFailure(callback, RESULT_ABORTED);
            }
        });
    }

    /**
     * The screen and membership are checked again because this runs inside a sync callback, after
     * a network round trip.
     */
    private static void authorizeWithAccountCheck(Activity source, AuthFlowCallback callback) {
        if (LifecycleUtils.isInvalid(source)) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }
        if (!UserManager.getInstance().isMember()) {
            notifyFailure(callback, RESULT_FAILED);
            return;
        }

        // 0 means already bound. -1 means there is no Alipay entry, so authorization starts. 1
        // means there is no user or wallet, and it falls through to the data error.
        int state = findAlipayAccountState(AccountType.ALIPAY);
        if (state == 0) {
            notifyBound(callback);
            return;
        }
        if (state == -1) {
            authorizeWithAlipayClient(source, callback);
            return;
        }
        ToastUtils.show(source, source.getString(R.string.withdraw_auth_data_expection));
        notifyFailure(callback, RESULT_ABORTED);
    }

    private static void authorizeWithAlipayClient(final Activity source, final AuthFlowCallback callback) {
        if (LifecycleUtils.isInvalid(source)) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }
        if (!UserManager.getInstance().isMember()) {
            notifyFailure(callback, RESULT_FAILED);
            return;
        }
        // The Alipay client must resolve the alipays scheme; otherwise a prompt toast is shown and
        // nothing is launched.
        if (!isAlipayInstalled(source)) {
            ToastUtils.show(source, source.getString(R.string.withdraw_auth_zfb_client_prom));
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }

        AlipayAuthManager.getInstance().authorize(source, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthResult result) {
                // A success that carries no result object is handled the same as onFailure.
                if (AppUtils.isEmpty(result)) {
                    ToastUtils.show(source, source.getString(R.string.withdraw_auth_failed));
                    notifyFailure(callback, RESULT_ABORTED);
                    return;
                }
                String authCode = result.getAuthCode();
                bindAlipayAccount(source, authCode, callback);
            }

            @Override
            public void onFailure() {
                ToastUtils.show(source, source.getString(R.string.withdraw_auth_failed));
                notifyFailure(callback, RESULT_ABORTED);
            }
        });
    }

    private static void bindAlipayAccount(final Activity source, final String authCode, final AuthFlowCallback callback) {
        if (LifecycleUtils.isInvalid(source)) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }
        if (!UserManager.getInstance().isMember()) {
            notifyFailure(callback, RESULT_FAILED);
            return;
        }

        // The screen's hashCode serves as the request tag. The auth code from the Alipay client is
        // bound to the current account id.
        PayAccountApi.getInstance().bindAlipayAccount(
                source.hashCode(),
                UserManager.getInstance().getAccountId(),
                authCode,
                new HttpCallback<ServerPayAccounts, Object>() {
                    @Override
                    public void onGetSource(Object data, ServerPayAccounts serverData, @Nullable Response response) {
                        // The caller's own callback is passed on, so a fresh bind ends in the
                        // caller's onProceed, not onAlreadyBound. If that fetch fails, it ends in
                        // the caller's onResult.
                        syncWallet(source, callback);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg, @Nullable Response response, @Nullable Exception e) {
                        super.onFail(errorCode, errorMsg, response, e);
                        ToastUtils.show(source, errorMsg);
                        notifyFailure(callback, RESULT_ABORTED);
                    }
                }
        );
    }

    /**
     * Public so that other screens can refresh the wallet. A null callback is allowed because
     * every notify helper skips null.
     */
    public static void syncWallet(Context context, AuthFlowCallback callback) {
        if (AppUtils.isEmpty(context)) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }
        if (!UserManager.getInstance().isMember()) {
            notifyFailure(callback, RESULT_FAILED);
            return;
        }
        // On an answer, the fetched wallet replaces the local account list before onProceed runs,
        // so callers read fresh data in that callback.
        PayAccountApi.getInstance().fetchPayAccounts(
                context.hashCode(),
                new HttpCallback<ServerPayAccounts, Wallet>() {
                    @Override
                    public void onGetSource(Wallet wallet, ServerPayAccounts serverData, @Nullable Response response) {
                        updateLocalWallet(wallet);
                        notifyAuthorized(callback);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg, @Nullable Response response, @Nullable Exception e) {
                        super.onFail(errorCode, errorMsg, response, e);
                        ToastUtils.show(context, errorMsg);
                        notifyFailure(callback, RESULT_ABORTED);
                    }
                }
        );
    }

    /**
     * Unlike syncWallet, this has no membership check; only a missing context stops it.
     */
    public static void unbindAlipayAccount(Context context, SimpleResultCallback callback) {
        if (AppUtils.isEmpty(context)) {
            notifyFailure(callback, RESULT_ABORTED);
            return;
        }

        WithdrawApi.getInstance().unbindAlipay(
                context.hashCode(),
                UserManager.getInstance().getAccountId(),
                new HttpCallback<ServerStateAndMsg, StateAndMsg>() {
                    @Override
                    public void onGetSource(StateAndMsg data, ServerStateAndMsg serverData, @Nullable Response response) {
                        // The order is: toast, then the caller's onSuccess, then a wallet sync
                        // with no callback. So onSuccess runs before the local wallet drops the
                        // Alipay entry.
                        ToastUtils.show(context, context.getString(R.string.withdraw_auth_unbind_success));
                        notifySuccess(callback);
                        syncWallet(context, null);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg, @Nullable Response response, @Nullable Exception e) {
                        super.onFail(errorCode, errorMsg, response, e);
                        ToastUtils.show(context, errorMsg);
                        notifyFailure(callback, RESULT_ABORTED);
                    }
                }
        );
    }

    /**
     * Copies the server's accounts into the current user's wallet in place. The list is cleared
     * first, so an empty or missing server wallet leaves no local accounts. Example: local
     * [Alipay] plus server [] gives []. With no current user, nothing changes.
     */
    private static void updateLocalWallet(Wallet wallet) {
        User user = UserManager.getInstance().getCurrentUser();
        if (AppUtils.isEmpty(user)) return;

        Wallet targetWallet = user.getWallet();
        // With no wallet on the user, a new Wallet is filled and then set by setWallet below.
        if (AppUtils.isEmpty(targetWallet)) {
            targetWallet = new Wallet();
        }

        ArrayList<PresentAccount> accounts = targetWallet.getAccountList();
        accounts.clear();
        // The Collection cast selects AppUtils' collection overload of isEmpty for the account
        // list.
        if (!AppUtils.isEmpty(wallet) && !AppUtils.isEmpty((Collection) wallet.getAccountList())) {
            accounts.addAll(wallet.getAccountList());
        }

        user.setWallet(targetWallet);
        UserManager.getInstance().refreshUserInfo();
    }

    /**
     * All four notify helpers skip a null callback, so callers may pass null to ignore results.
     */
    private static void notifyFailure(ResultCallback callback, int code) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onResult(code);
        }
    }

    private static void notifyAuthorized(AuthFlowCallback callback) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onProceed();
        }
    }

    private static void notifySuccess(SimpleResultCallback callback) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onSuccess();
        }
    }

    private static void notifyBound(AuthFlowCallback callback) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onAlreadyBound();
        }
    }

    /**
     * @return 0:已绑定; 1:用户数据异常; -1:未绑定
     */
    private static int findAlipayAccountState(AccountType accountType) {
        // Example: accounts [null, Alipay entry] skips index 0 and returns 0 at index 1. An empty
        // list returns -1, and a missing user or wallet returns 1.
        User user = UserManager.getInstance().getCurrentUser();
        if (AppUtils.isEmpty(user)) return 1;

        Wallet wallet = user.getWallet();
        if (AppUtils.isEmpty(wallet)) return 1;

        ArrayList<PresentAccount> accounts = wallet.getAccountList();
        for (int i = 0; i < accounts.size(); i++) {
            PresentAccount account = accounts.get(i);
            if (AppUtils.isEmpty(account)) continue;

            if (account.getAccountType() == accountType) {
                return 0;
            }
        }
        return -1;
    }

    public static boolean isAlipayInstalled(Context context) {
        // Returns true when some installed activity handles ACTION_VIEW on this alipays URI. The
        // check starts no app.
        String scheme = "alipays://platformapi/startApp";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
