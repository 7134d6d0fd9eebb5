/*
 * Shows the user's profile, coin balance, invite code and team income on a screen that can be
 * hidden and shown repeatedly, and sends its taps to other screens. onCreateView inflates and
 * binds the layout once, registers with AppObservable and starts the loaders, whose callbacks fill
 * the views and cache the balance in preferences. Later changes arrive through update as AppEvent
 * types. setUserVisibleHint schedules showRunnable so that onFragmentShown broadcasts an event and
 * shows the overlay only if the fragment is still visible 500 ms later. onDestroy releases loaders
 * and presenters, removes the observer and unbinds the views, so the async callbacks check
 * isDetached or a null view before touching the UI.
 */
package com.pelraria.busniess.pig.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.AppConstants;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.activity.SettingPigActivity;
import com.pelraria.busniess.pig.loader.ActiveInfoLoader;
import com.pelraria.busniess.pig.loader.GoldInfoLoader;
import com.pelraria.busniess.pig.loader.PigTaskLoader;
import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.bean.RobotInfo;
import com.pelraria.busniess.pig.bean.TeamIndexInfo;
import com.pelraria.busniess.pig.presenter.TeamContributePresenter;
import com.pelraria.busniess.pig.presenter.PigPresenter;
import com.pelraria.busniess.pig.utils.CoinUtils;
import com.pelraria.busniess.pig.view.StrokeTextView;
import com.pelraria.busniess.pig.view.OverlayController;
import com.pelraria.common.view.widget.dialog.ResultDialog;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClipboardUtils;
import com.pelraria.lib.common.utils.DimenUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.PhoneUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so AppObservable can push AppEvents into update; the fragment is added in
 * onCreateView and removed in onDestroy.
 */
public class UserCenterFragment extends Fragment implements Observer {

    @Bind(R.id.iv_service)
    ImageView ivClose;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_nickname)
    StrokeTextView tvNickname;
    @Bind(R.id.tv_invitecode)
    TextView tvInvitecode;
    @Bind(R.id.tv_coins)
    TextView tvCoins;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.v_active)
    View v_active;
    @Bind(R.id.v_coins)
    View v_coins;
    @Bind(R.id.bt_withdraw)
    Button bt_withdraw;
    @Bind(R.id.tv_strategy)
    TextView tv_strategy;
    @Bind(R.id.tv_query_detail)
    TextView tv_query_detail;
    @Bind(R.id.v_line1)
    View v_line1;
    @Bind(R.id.tv_active_title)
    TextView tv_active_title;
    @Bind(R.id.ll_function)
    LinearLayout ll_function;
    @Bind(R.id.tv_invitecode_copy)
    View tv_invitecode_copy;
    @Bind(R.id.tv_input_invitecode)
    View tv_input_invitecode;
    @Bind(R.id.tv_upgrade)
    TextView tvUpgrade;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_today_income)
    TextView tvTodayIncome;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.today_income)
    TextView today_income;
    @Bind(R.id.total_income)
    TextView total_income;
    /**
     * Bound to view_flipper; update and updateTeamIncome swap it with the four income views, so
     * one or the other is visible.
     */
    @Bind(R.id.view_flipper)
    View view;
    /**
     * Kept across onCreateView calls so the inflated tree, its bound fields and the loaders
     * survive view recreation.
     */
    private View rootView;
    private GoldInfo goldInfo;
    private ActiveInfo activeInfo;
    private List<ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX> activeList;
    /**
     * Holds the last value from setUserVisibleHint; the delayed show path, onResume and onPause
     * read it because visibility can change while showRunnable is pending.
     */
    private boolean userVisible;
    private PigPresenter pigPresenter;
    private PigTaskLoader taskLoader;
    private GoldInfoLoader goldInfoLoader;
    private ActiveInfoLoader activeInfoLoader;
    private OverlayController overlayController;
    private TeamContributePresenter teamPresenter;
    /**
     * While either entry is nonzero, robot data received in update leaves the income views
     * unchanged.
     */
    private int[] robotCounts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps a single view tree, so binding, observer
        // registration and loader setup run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_usercenter, container, false);
            // Top padding equal to the status bar height keeps the content below the status bar.
            rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
            ButterKnife.bind(this, rootView);
            EventTracker.track("", "entry", "luckycat", "", "", "show");
            AppObservable.getInstance().addObserver(this);
            // The overlay is built after binding because its controller takes the inflated
            // rootView.
            initOverlay();
            initData();
        } else {
            // A View can have only one parent, so the cached tree is detached from its old
            // container; otherwise adding it to the new container throws IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initData() {
        taskLoader = new PigTaskLoader();
        goldInfoLoader = new GoldInfoLoader();
        activeInfoLoader = new ActiveInfoLoader();
        refreshUserInfo();
        // Copies the invite code and shows a toast only when ClipboardUtils reports success; the
        // click is tracked either way.
        View.OnClickListener copyListener = (v) -> {
            boolean copySuccess = ClipboardUtils.copy(getContext(), AccountManager.getInstance(getContext()).getInviteCode());
            if (copySuccess) {
                ToastUtils.show(R.string.copy_suscess);
            }
            EventTracker.track("", "page", "luckycat", "", "", "click");
        };
        tv_invitecode_copy.setOnClickListener(copyListener);
        // This replaces the onViewClicked listener the binder put on tvInvitecode, so a tap on the
        // code copies it.
        tvInvitecode.setOnClickListener(copyListener);
        tv_input_invitecode.setOnClickListener(l -> {
            EventTracker.track("", "entry", "luckycat", "", "", "click");
            H5Launcher.open(getContext(), AppConstants.URL_INPUT_INVITE_CODE);
        });
        // false marks a first load, the only kind that can lead to the invite-result dialog.
        loadGoldInfo(false);
        // The balance views start visible and are hidden only if the active-info loader returns
        // null.
        setBalanceVisible(true);
        activeInfoLoader.load(this::onActiveInfoLoaded);
    }

    private void onActiveInfoLoaded(ActiveInfo data) {
        if (isDetached()) {
            return;
        }

        if (data == null) {
            setBalanceVisible(false);
            return;
        }
        try {
            // activeInfo is assigned before the getter chain runs, so it stays set even if the
            // chain throws; in that case activeList keeps its previous value.
            activeInfo = data;
            activeList = activeInfo.getData().getInfo().getAct().getDetail().getList();
        } catch (Exception e) {

        }
    }

    private void loadGoldInfo(boolean hotLoad) {
        goldInfoLoader.load(this::onGoldInfoLoaded, hotLoad);
    }

    private void onGoldInfoLoaded(GoldInfo info, boolean isHotLoad) {
        // tvMoney becomes null after unbind, so this also drops a result that arrives after
        // onDestroy.
        if (isDetached() || info == null || info.getData() == null || tvMoney == null) {
            return;
        }
        this.goldInfo = info;
        // The money value is the balance divided by 10000 and rounded to 2 places, e.g. 123456
        // gives 12.3456 before rounding; the raw balance is saved as a string next to it.
        PreferenceHelper.put("balance_money", "" + NumberUtils.round(info.getData().getBalance() / 10000.0F, 2));
        PreferenceHelper.put("balance_coins", info.getData().getBalance() + "");

        AppEvent event = new AppEvent();
        event.setType(25);
        event.setData(info.getData().getBalance() + "");
        // Observers receive the new balance as a string in a type 25 event; this fragment is an
        // observer too, so it may receive the event and reread the preferences just written.
        AppObservable.getInstance().dispatch(event);

        // The money text comes from the server's balance_money field, not from the value computed
        // above.
        tvMoney.setText(info.getData().getBalance_money() + "");
        tvCoins.setText(info.getData().getBalance() + "");
        if (info.getData().getFarm_owner() != null) {
            PreferenceHelper.put("KEY_GRADE", info.getData().getFarm_owner().getLv());
            tvUpgrade.setText(info.getData().getFarm_owner().getLv() + "");
            // speed_of_progress is multiplied by 100 and truncated to int, e.g. 0.456 sets
            // progress 45.
            progressBar.setProgress((int) (info.getData().getFarm_owner().getSpeed_of_progress() * 100.0));
        }
        // Taken together, the condition holds only when isHotLoad is false and the farm info is
        // missing or has level -1, so hot reloads from update never start the invite-result
        // subscription.
        if ((isHotLoad || info.getData().getFarm_info() == null || info.getData().getFarm_info().getLevel() == -1) && !isHotLoad) {
            subscribeInviteResult();
        }
    }

    private void refreshUserInfo() {
        // update also calls this for event types 16 and 20, which can happen when no view is
        // bound, hence the null check.
        if (tvNickname == null) {
            return;
        }
        AccountManager manager = AccountManager.getInstance(getContext());
        tvNickname.setText(manager.getNickname() + "");
        ImageLoader.loadRoundImage(getActivity(), ivHead, manager.getAvatarUrl(), DimenUtils.dp2px(getContext(), 4), R.drawable.ic_default_head);
        tvInvitecode.setText(getContext().getString(R.string.invite_code) + ":" + manager.getInviteCode());
    }

    private void subscribeInviteResult() {
        // The task loader calls back with the number of invites and the reward total, which feed
        // the dialog.
        taskLoader.load(this::showInviteSuccessDialog);
    }

    private void showInviteSuccessDialog(int invite, int rewardTotal) {
        if (isDetached()) {
            return;
        }
        // The title appends the invite count to a fixed message and the subtitle shows the reward
        // total; confirming only records a tracking event.
        new ResultDialog.Builder(getContext())
                .build().setTitle("恭喜您成功邀请" + invite + "")
                .setSubtitle("" + rewardTotal + "").setImageResource(R.drawable.ic_baoxiang)
                .setConfirmListener((dialog, which) -> onInviteDialogClick(dialog, which)).show();
        EventTracker.track("", "page", "luckycat", "", "", "show");
    }

    private static void onInviteDialogClick(DialogInterface dialogInterface, int which) {
        EventTracker.track("", "page", "luckycat", "", "", "click");
    }

    private void setBalanceVisible(boolean visible) {
        // Checking v_coins alone is enough because bind sets it and the other four views together,
        // and unbind clears them together.
        if (v_coins != null) {
            int vis = visible ? View.VISIBLE : View.GONE;
            v_coins.setVisibility(vis);
            tvCoins.setVisibility(vis);
            tvMoney.setVisibility(vis);
            v_line1.setVisibility(vis);
            bt_withdraw.setVisibility(vis);
        }
    }

    /**
     * Returns true when any entry's url equals the literal MallActivity; a null or empty list
     * gives false. The result goes into the wallet detail link as text.
     */
    private boolean hasMallActivity(List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean listBean : list) {
            if ("MallActivity".equals(listBean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    private void initOverlay() {
        overlayController = new OverlayController(getActivity(), rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending showRunnable so that onFragmentShown cannot run while the view is
        // being torn down.
        MainHandler.get().removeCallbacks(showRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup happens here rather than in onDestroyView because the cached rootView and its
        // bindings live as long as the fragment.
        if (pigPresenter != null) {
            pigPresenter.release();
            pigPresenter = null;
        }
        if (activeInfoLoader != null) {
            activeInfoLoader.release();
            activeInfoLoader = null;
        }
        if (goldInfoLoader != null) {
            goldInfoLoader.release();
            goldInfoLoader = null;
        }
        if (taskLoader != null) {
            taskLoader.release();
            taskLoader = null;
        }
        if (overlayController != null) {
            overlayController.dismiss();
        }
        if (teamPresenter != null) {
            teamPresenter.release();
        }
        AppObservable.getInstance().deleteObserver(this);
        // Unbinding last nulls the view fields, which late-callback guards such as tvMoney == null
        // rely on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_head, R.id.tv_nickname, R.id.iv_service, R.id.tv_invitecode,
            R.id.iv_setting, R.id.tv_coins, R.id.tv_money, R.id.tv_my_wallet, R.id.v_active,
            R.id.bt_withdraw, R.id.tv_strategy, R.id.tv_query_detail, R.id.tv_today_income, R.id.tv_total_income})
    public void onViewClicked(View view) {
        // Ids routed here that have no case, such as tv_invitecode, do nothing.
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_nickname:
                PersonalCenterActivity.start(getContext(), false);
                break;
            case R.id.iv_service:
                H5Launcher.open(getContext(), AppConstants.URL_CUSTOMER_SERVICE);
                break;
            case R.id.bt_withdraw:
                EventTracker.track("", "entry", "luckycat", "", "", "click");
                H5Launcher.open(getContext(), AppConstants.URL_WITHDRAW);
                break;
            case R.id.tv_strategy:
                EventTracker.track("", "entry", "luckycat", "", "", "click");
                H5Launcher.open(getContext(), AppConstants.URL_STRATEGY);
                break;
            case R.id.tv_money:
            case R.id.tv_coins:
            case R.id.tv_query_detail:
            case R.id.tv_my_wallet:
                // Needs activeInfo from the loader, so a tap before it arrives does nothing; an
                // exception from a null step in the getter chain is caught and the tap is ignored.
                try {
                    if (activeInfo != null) {
                        List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> activeList = activeInfo.getData().getInfo().getWallet().getDetail().getList();
                        EventTracker.track("", "actclick", "luckycat", "", "3", "click");
                        // The wallet detail link is filled with "true" or "false" from
                        // hasMallActivity.
                        String url = PhoneUtils.format(AppConstants.URL_WALLET_DETAIL, "" + hasMallActivity(activeList));
                        H5Launcher.open(getContext(), url);
                    }
                } catch (Exception ignore) {

                }
                break;
            case R.id.iv_setting:
                EventTracker.track("", "entry", "luckycat", "", "1", "click");
                ActivityUtils.startActivity(getContext(), SettingPigActivity.class);
                break;
            case R.id.v_active:
                // The presenter is created on the first tap and reused afterwards; onDestroy
                // releases it.
                if (teamPresenter == null) {
                    teamPresenter = new TeamContributePresenter(getContext());
                }
                teamPresenter.show();
                EventTracker.track("", "entry", "luckycat", "", "", "click");
                break;

        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Events can still arrive after detach because the observer is removed only in onDestroy.
        if (isDetached()) {
            return;
        }
        if (arg instanceof AppEvent) {
            switch (((AppEvent) arg).getType()) {
                // Types 16 and 20 redraw the name, avatar and invite code; 21 reloads gold info as
                // a hot load; 25 shows the cached balance strings; 30 carries team or robot data.
                case 16:
                case 20:
                    refreshUserInfo();
                    break;
                case 21:
                    loadGoldInfo(true);
                    break;
                case 25:
                    if (tvMoney != null) {
                        tvMoney.setText(PreferenceHelper.getString("balance_money", "0") + "");
                        tvCoins.setText(PreferenceHelper.getString("balance_coins", "0") + "");
                    }
                    break;
                case 30:
                    Object resultor = ((AppEvent) arg).getData();
                    if (resultor != null) {
                        if (resultor instanceof TeamIndexInfo.DataBean) {
                            updateTeamIncome((TeamIndexInfo.DataBean) resultor);
                        } else if (resultor instanceof RobotInfo.DataBean) {
                            // Robot data replaces the income views only while robotCounts is null
                            // or both of its entries are zero.
                            if (robotCounts != null && (robotCounts[0] != 0 || robotCounts[1] != 0)) {
                                return;
                            }
                            tvTodayIncome.setVisibility(View.GONE);
                            tvTotalIncome.setVisibility(View.GONE);
                            today_income.setVisibility(View.GONE);
                            total_income.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            RobotInfo.DataBean dataBean = (RobotInfo.DataBean) resultor;
                            // The avatar and the HTML text go into children of the flipper view,
                            // looked up by id.
                            ImageLoader.loadImage((Activity) getContext(), (ImageView) view.findViewById(R.id.header), dataBean.getAvatar_url(), R.drawable.ic_default_head);
                            ((TextView) view.findViewById(android.support.v4.R.id.text)).setText(Html.fromHtml(dataBean.getHtml(), null, null));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Pending callbacks are removed on every change, so quick toggling leaves at most one
        // delayed show queued.
        MainHandler.get().removeCallbacks(showRunnable);
        if (userVisible) {
            // This can be called before onCreateView, when bound views are still null.
            if (tv_input_invitecode != null) {
                if (AccountManager.getInstance(getContext()).isInviteCodeBound()) {
                    tv_input_invitecode.setVisibility(View.GONE);
                } else {
                    tv_input_invitecode.setVisibility(View.VISIBLE);
                }
            }
            // The overlay waits 500 ms; if the fragment is hidden sooner, the callback is removed,
            // and onFragmentShown also rechecks userVisible.
            MainHandler.get().postDelayed(showRunnable, 500);
        } else {
            if (overlayController != null) {
                overlayController.dismiss();
            }
        }
    }

    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            onFragmentShown();
        }
    };

    private void onFragmentShown() {
        // Rechecks visibility because this runs 500 ms after it was scheduled.
        if (isDetached() || !userVisible) {
            return;
        }
        AppEvent event = new AppEvent();
        // Broadcasts a type 31 event before refreshing coins and activating the overlay.
        event.setType(31);
        AppObservable.getInstance().dispatch(event);
        CoinUtils.refresh();
        if (overlayController != null) {
            overlayController.setActive(userVisible);
        }
        showOverlay();
    }

    private void showOverlay() {
        if (overlayController != null && userVisible) {
            overlayController.show();
        }
    }

    /**
     * Called from update for type 30 team data. When both profits are 0 it returns and the current
     * text stays. Each profit is divided by 10000 and rounded to 2 places, e.g. 25000 gives 2.5
     * before rounding. A zero today profit shows "0" while a zero total shows empty text. Showing
     * the income views hides the flipper.
     */
    public void updateTeamIncome(TeamIndexInfo.DataBean dataBean) {
        if (dataBean == null || tvTotalIncome == null) {
            return;
        }
        if (dataBean.getEstimated_profit() == 0 && dataBean.getUmulative_profit() == 0) {
            return;
        }
        if (tvTodayIncome != null) {
            tvTodayIncome.setText(dataBean.getEstimated_profit() == 0 ? "0" : NumberUtils.round((1.0 * dataBean.getEstimated_profit() / 10000), 2) + "");
        }
        if (tvTotalIncome != null) {
            tvTotalIncome.setText(dataBean.getUmulative_profit() == 0 ? "" : NumberUtils.round((1.0 * dataBean.getUmulative_profit() / 10000), 2) + "");
        }
        tvTodayIncome.setVisibility(View.VISIBLE);
        tvTotalIncome.setVisibility(View.VISIBLE);
        today_income.setVisibility(View.VISIBLE);
        total_income.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment the user can see reactivates the overlay; onPause pauses it under the
        // same condition.
        if (overlayController != null && userVisible) {
            overlayController.setActive(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (overlayController != null && userVisible) {
            overlayController.pause();
        }
    }
}
