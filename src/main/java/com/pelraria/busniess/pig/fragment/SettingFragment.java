/*
 * Shows a settings screen as a list of rows. On the first onCreateView it inflates the layout,
 * binds the views, registers with AppObservable and fills a CommonSettingAdapter with fixed rows;
 * later calls reuse that root view. Row taps are dispatched by each row's tag to dialogs, screens,
 * web pages or an update check, and the exit button opens a confirm dialog. Both dialogs share one
 * listener that tells them apart by their from string. Becoming visible schedules a show event 500
 * ms later, and app events of type 16 or 20 redraw the first row.
 */
package com.pelraria.busniess.pig.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.config.AppConfigUtils;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.update.manager.UpdateManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.activity.FeedbackActivity;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.lib.common.utils.CacheUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 *  带设置选项的主页
 */
public class SettingFragment extends Fragment implements CommonSettingAdapter.SettingItemClickListener, Observer {

    /**
     * Passed as the from value when each dialog is created, and returned to dialogListener so it
     * can tell which dialog was confirmed.
     */
    private static final String DIALOG_FROM_CLEAR_CACHE = "dialog_from_clear_cache";
    private static final String DIALOG_FROM_EXIT_LOGIN = "dialog_from_exit_login";

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Kept across onCreateView calls, so the layout, bindings, observer registration and rows are
     * set up only once per fragment instance.
     */
    private View rootView;
    private CommonSettingAdapter adapter;
    /**
     * Holds the last value given to setUserVisibleHint; reportShowStat checks it, so a delayed
     * report is dropped if the page was hidden in the meantime.
     */
    private boolean visible;
    /**
     * The same instance is always posted, so removeCallbacks can cancel a report that is still
     * pending.
     */
    Runnable reportRunnable=new Runnable(){
        @Override
        public void run() {
            reportShowStat();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {//第一次创建才初始化布局
            // Inflated with no parent and not attached; the container attaches the view that is
            // returned.
            rootView = inflater.inflate(getLayoutId(), null,false);
            // From API 19 on, the top padding moves the content down by the status bar's height.
            if(Build.VERSION.SDK_INT >= 19) {
                rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
            }
            // Must come before initRecyclerView, which uses the bound recyclerview.
            ButterKnife.bind(this, rootView);
            AppObservable.getInstance().addObserver(this);
            // initRecyclerView must run before initSettingItems, because initSettingItems adds
            // rows to the adapter created here.
            initRecyclerView();
            initSettingItems();
        } else {
            // A reused view may still sit in its old container, and Android will not add a view
            // that already has a parent, so it is removed first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Every change cancels the pending report, and only a visible state posts a new one. For
        // example, visible at 0 ms and hidden at 300 ms removes the runnable, so nothing is
        // tracked; the page must stay visible for 500 ms.
        MainHandler.getInstance().removeCallbacks(reportRunnable);
        if (isVisibleToUser){
            MainHandler.getInstance().postDelayed(reportRunnable,500);
        }
    }

    private void reportShowStat(){
        // The posted report can run after detachment or after the page was hidden, so it checks
        // both again here.
        if (isDetached()|| visible==false){
            return;
        }
        EventTracker.track("1000015", "actclick","luckycat","","","show");
    }

    public void initSettingItems() {
        // Rows alternate with Divider entries, which have empty tags. The Top head row sits at
        // adapter position 0, which is the position update() redraws, and the update row carries
        // "V" followed by the version name.
        List<SettingInfo.SettingBean> mSettingBeans = new ArrayList<>();
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_head", "", 0, R.drawable.ic_go, "", SettingInfo.SettingLayoutStyle.Top));
        mSettingBeans.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_clear", "清理缓存", 0, R.drawable.ic_go, "", SettingInfo.SettingLayoutStyle.Normal));
        mSettingBeans.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_bind", "绑定账号", 0, R.drawable.ic_go, "", SettingInfo.SettingLayoutStyle.Normal));
        mSettingBeans.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_feedback", "反馈投诉", 0, R.drawable.ic_go, "", SettingInfo.SettingLayoutStyle.Normal));
        mSettingBeans.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_complaint", "常见问题", 0, R.drawable.ic_go, "", SettingInfo.SettingLayoutStyle.Normal));
        mSettingBeans.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_about", "关于我们", 0, R.drawable.ic_go, "", SettingInfo.SettingLayoutStyle.Normal));
        mSettingBeans.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_server", "客服信息", 0, R.drawable.ic_go, "", SettingInfo.SettingLayoutStyle.Normal));
        mSettingBeans.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        mSettingBeans.add(new SettingInfo.SettingBean("tag_setting_update", "检查更新", 0, R.drawable.ic_go, "V" + AppConfigUtils.getVersionName(), SettingInfo.SettingLayoutStyle.Normal));
        adapter.addSettingBeans(mSettingBeans);
        adapter.setItemClickListener(this);
    }

    public void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonSettingAdapter(getActivity());
        recyclerview.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView, so the shared observable stops calling
        // update on this fragment.
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows are matched by tag, not by position; a tag with no branch, such as a Divider's
        // empty tag, does nothing.
        SettingInfo.SettingBean item = adapter.getSettingBean(position);
        if ("tag_setting_clear".equals(item.getTag())) {
            // The cache is cleared only later, in dialogListener, after the user confirms.
            CommonDialog.create(getActivity(),
                    getString(R.string.is_determine_clear_cache), DIALOG_FROM_CLEAR_CACHE,
                    dialogListener).show();
        } else if ("tag_setting_bind".equals(item.getTag())) {
            // The fifth tracking argument marks the source: 1 for head, 2 for bind, 3 for
            // complaint, 4 for about, 6 for update and 7 for the exit button; the clear, feedback
            // and server rows send no event.
            EventTracker.track("1000015", "actclick","luckycat","","2","click");
            // The bind and head rows open the same activity and differ only in the boolean passed
            // to start.
            PersonalCenterActivity.start(getActivity(), true);
        } else if ("tag_setting_complaint".equals(item.getTag())) {
            EventTracker.track("1000015", "actclick","luckycat","","3","click");
            H5Launcher.launch(getActivity(), AppConstants.COMPLAINT_URL);
        } else if ("tag_setting_feedback".equals(item.getTag())) {
            FeedbackActivity.start(getActivity());
        } else if ("tag_setting_about".equals(item.getTag())) {
            EventTracker.track("1000015", "actclick","luckycat","","4","click");
            H5Launcher.launch(getActivity(), AppConstants.ABOUT_URL);
        } else if ("tag_setting_head".equals(item.getTag())) {
            EventTracker.track("1000015", "actclick","luckycat","","1","click");
            PersonalCenterActivity.start(getActivity(), false);
        } else if ("tag_setting_update".equals(item.getTag())) {
            EventTracker.track("1000015", "actclick","luckycat","","6","click");
            UpdateManager.getInstance().check(getActivity(), 1);
        } else if ("tag_setting_server".equals(item.getTag())) {
            H5Launcher.launch(getActivity(), AppConstants.SERVER_URL);
        } else if ("tag_setting_logout".equals(item.getTag())) {
            H5Launcher.launch(getActivity(), AppConstants.LOGOUT_URL);
        }
    }


    @OnClick({R.id.btn_login_exit})
    public void onViewClicked(View view) {
        // Only btn_login_exit is bound to this method, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btn_login_exit:
                EventTracker.track("1000015", "actclick","luckycat","","7","click");
                CommonDialog.create(getActivity(),
                        getString(R.string.is_exit_login), DIALOG_FROM_EXIT_LOGIN,
                        dialogListener).show();
                break;
            default:
                break;
        }

    }

    /**
     * One listener serves both dialogs; it gets back the from string given to CommonDialog.create
     * and uses it to choose the action.
     */
    private CommonDialog.DialogClickListener dialogListener = new CommonDialog.DialogClickListener() {
        @Override
        public void onCancel(String from) {
            if (DIALOG_FROM_EXIT_LOGIN.equals(from)) {
            }
        }

        @Override
        public void onConfirm(String from) {
            if (DIALOG_FROM_CLEAR_CACHE.equals(from)) {
                clearCache();
                ToastUtils.show(R.string.clear_success);
            } else if (DIALOG_FROM_EXIT_LOGIN.equals(from)) {
                // Logs out the account before the login screen is started.
                logout();
            }
        }
    };

    @Override
    public void update(Observable o, Object arg) {
        // Ignores arguments that are not an AppEvent, and other event types fall through the
        // switch.
        if (arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            switch (event.getType()){
                case 16:
                case 20:
                    // 刷新头部条目
                    if (adapter != null) {
                        adapter.notifyItemChanged(0);
                    }
                    break;
            }
        }
    }

    private void logout() {
        AccountManager.getInstance(getActivity()).logout();
        LoginPigActivity.start(getActivity());
    }

    /**
     * 清理所有的缓存信息
     */
    private void clearCache() {
        CacheUtils.clearCache(AppContext.getContext());
    }

    /**
     * onCreateView inflates whatever this returns; that layout must contain recyclerview and
     * btn_login_exit, because the binder requires both.
     */
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
