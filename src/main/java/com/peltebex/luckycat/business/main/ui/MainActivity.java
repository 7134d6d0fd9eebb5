/*
 * Main screen that hosts the home, task and mine fragments in one container and switches between
 * them from the tab bar. The welcome layout shows on first run. Setup waits until InitManager
 * reports ready, then routes the intent, builds the tabs, restores or creates fragments and
 * prepares login. switchFragment hides the current fragment and adds or shows the target, tagged
 * by class name. The back key, the status bar colour and the font come from the current fragment.
 * MainPresenter calls selectTab, refreshStatusBar and isHomeTabSelected.
 */
package com.peltebex.luckycat.business.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.ScreenUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.main.ads.MainPresenter;
import com.peltebex.luckycat.business.mine.ui.MineFragment;
import com.peltebex.luckycat.business.startup.ui.WelcomeFrameLayout;
import com.peltebex.luckycat.common.permission.PermissionManager;
import com.peltebex.luckycat.common.util.AlbumCounter;
import com.peltebex.luckycat.common.util.AppInfoManager;
import com.peltebex.luckycat.common.widget.maintab.view.MainTabBar;
import com.peltebex.luckycat.global.AppSession;
import com.peltebex.luckycat.global.InitManager;

@RequiresPresenter(value = MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> {

    /**
     * Bundle key for the class name of the fragment on screen when state is saved.
     */
    private static final String TAG_FRAGMENT_KEY = "TAG_CURRENT_FRAGMENT";
    /**
     * Bundle key read in restoreFragments to decide whether to show the welcome layout again.
     */
    private static final String WELCOME_DISMISS_KEY = "WELCOME_DISMISS";
    @BindView(R.id.mtb)
    protected MainTabBar mainTabBar;
    @BindView(R.id.wfl)
    protected WelcomeFrameLayout welcomeLayout;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * The fragment switchFragment last showed. Back handling and status bar values are taken from
     * it.
     */
    private BaseMainFragment currentFragment;
    private HomeFragment homeFragment;
    private TaskFragment taskFragment;
    private MineFragment mineFragment;
    /**
     * Time in milliseconds of the back press that last showed the exit toast.
     */
    private long lastBackPress = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // First run shows the welcome layout. Otherwise the screen is set to full screen.
        if (AppSession.getInstance().isFirstRun()) {
            welcomeLayout.show();
        } else {
            ScreenUtils.setFullScreen(this, true);
        }
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // Main setup is deferred until InitManager reports ready, while the permission check
        // starts at once.
        InitManager.getInstance().addListener(new InitManager.InitListener() {
            @Override
            public void onReady() {
                setupMain(savedInstanceState);
            }
        });
        PermissionManager.getInstance().checkAndRequest(this);
    }

    /**
     * 设置主页面
     */
    private void setupMain(Bundle savedInstanceState) {
        AlbumCounter.refreshAlbumCount();
        AppInfoManager.getInstance().refreshAppInfo(this);
        // The launch intent goes to the presenter before the tabs and fragments exist.
        getPresenter().handleIntent(getIntent());
        fragmentManager = getSupportFragmentManager();
        setupTabs(savedInstanceState);
        checkLogin();
        logSystemBars();
    }

    private void logSystemBars() {
        Logger.e(
                "StatusBarHeight>>" + ScreenUtils.getStatusBarHeight(this)
                        + "\nNavBarHeight>>" + ScreenUtils.getNavigationBarHeight(this)
                        + "\nNotchHeight>>" + ScreenUtils.getNotchHeight(this)
                        + "\nNotchWidth>>" + ScreenUtils.getNotchWidth(this)
        );
    }

    /**
     * 检查登录
     */
    private void checkLogin() {
        LoginManager.getInstance().prepareOneKeyLogin(context);
    }

    /**
     * 设置标签
     */
    private void setupTabs(Bundle savedInstanceState) {
        mainTabBar.setOnTabChangeListener(new MainTabBar.OnTabChangeListener() {
            @Override
            public void onTabChanged(int id) {
                // Tab bar changes are routed to the matching fragment through onTabSelected.
                onTabSelected(id);
            }
        });
        restoreFragments(savedInstanceState);
    }

    @Override
    protected void onResume() {
        PermissionManager.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Like the launch intent, a new intent waits for InitManager's ready signal before
        // reaching the presenter.
        InitManager.getInstance().addListener(new InitManager.InitListener() {
            @Override
            public void onReady() {
                getPresenter().handleIntent(intent);
            }
        });
    }

    @Override
    protected void initListener() {
        welcomeLayout.setOnDismissListener(new WelcomeFrameLayout.DismissListener() {
            @Override
            public void onDismiss() {
                // Leaving the welcome screen turns full screen off and hands over to the
                // presenter, which starts the update and popup chain.
                ScreenUtils.setFullScreen(MainActivity.this, false);
                getPresenter().onWelcomeDismissed();
            }
        });
    }

    /**
     * 选择标签
     */
    public void selectTab(int id) {
        // mainTabBar is null once the view binding has been unbound, so the call is skipped then.
        if (!AppUtils.isNull(mainTabBar)) {
            mainTabBar.setCurrentTab(id);
        }
    }

    /**
     * 标签切换后显示对应页面
     */
    private void onTabSelected(int tab) {
        switch (tab) {
            case MainTabBar.TAB_HOME:
                showHome();
                break;
            case MainTabBar.TAB_TASK:
                showTasks();
                break;
            case MainTabBar.TAB_MINE:
                showMine();
                break;
            default:
                break;
        }
    }

    /**
     * 切换碎片
     */
    private synchronized void switchFragment(BaseMainFragment fragmentToX) {
        try {
            // Nothing happens for a null target or an invalid activity. Exceptions are only
            // logged, so a failed switch leaves the screen unchanged.
            if (AppUtils.isNull(fragmentToX) || LifecycleUtils.isInvalid(this)) {
                return;
            }
            if (AppUtils.isNull(fragmentManager)) {
                fragmentManager = getSupportFragmentManager();
            }
            transaction = fragmentManager.beginTransaction();
            if (!AppUtils.isNull(currentFragment)) {
                transaction.hide(currentFragment);
            }
            // The class name serves as the fragment tag, for example
            // com.peltebex.luckycat.business.main.ui.HomeFragment. restoreFragments uses the same
            // tags to find fragments again.
            String tag = fragmentToX.getClass().getName();
            // A fragment is added only if it isn't added and no fragment with its tag exists.
            // Otherwise it is shown, which avoids duplicate fragments after a restore.
            if (!fragmentToX.isAdded() && AppUtils.isNull(fragmentManager.findFragmentByTag(tag))) {
                transaction.add(R.id.fl_container, fragmentToX, tag);
            } else {
                transaction.show(fragmentToX);
            }
            // currentFragment is updated before the commit, so getStatusBarColor and
            // isStatusBarDarkFont already answer for the new fragment.
            currentFragment = fragmentToX;
            if (!isFinishing()) {
                // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                // after state is saved. executePendingTransactions applies the change before the
                // system bar is refreshed.
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            initSystemBar();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // An empty string is stored when no fragment is shown.
        outState.putString(
                TAG_FRAGMENT_KEY,
                AppUtils.isNull(currentFragment) ? "" : currentFragment.getClass().getName());
        super.onSaveInstanceState(outState);
    }

    /**
     * 还原碎片
     */
    private void restoreFragments(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        if (AppUtils.isNull(fragmentManager)) {
            return;
        }
        // With no saved state this is a fresh start, so home is shown directly.
        if (AppUtils.isNull(savedInstanceState)) {
            showHome();
            return;
        }
        String title = savedInstanceState.getString(TAG_FRAGMENT_KEY, "");
        if (AppUtils.isNull(title)) {
            selectTab(MainTabBar.TAB_HOME);
            return;
        }
        // Fragments the system restored are found again by their class-name tags, so they are
        // reused instead of being created anew.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getName());
        taskFragment = (TaskFragment) fragmentManager.findFragmentByTag(TaskFragment.class.getName());
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag(MineFragment.class.getName());
        currentFragment = (BaseMainFragment) fragmentManager.findFragmentByTag(title);
        // Home is shown after a restore, whatever tab was saved. currentFragment is set first, so
        // switchFragment hides the restored fragment.
        showHome();
        if (savedInstanceState.getBoolean(WELCOME_DISMISS_KEY)
                && !AppUtils.isNull(welcomeLayout)) {
            welcomeLayout.show();
        }
    }

    /**
     * 显示首页
     */
    public void showHome() {
        if (AppUtils.isNull(homeFragment)) {
            homeFragment = new HomeFragment();
        }
        switchFragment(homeFragment);
    }

    /**
     * 显示任务页
     */
    public void showTasks() {
        if (AppUtils.isNull(taskFragment)) {
            taskFragment = new TaskFragment();
        }
        switchFragment(taskFragment);
    }

    /**
     * 显示我的页
     */
    public void showMine() {
        if (AppUtils.isNull(mineFragment)) {
            mineFragment = new MineFragment();
        }
        switchFragment(mineFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key goes first to the current fragment, then returns to the home tab from
            // other tabs, and finally needs a second press to exit.
            if (!AppUtils.isNull(currentFragment) && currentFragment.handleBack()) {
                return true;
            }
            if (!AppUtils.isNull(mainTabBar)
                    && mainTabBar.getCurrentTab() != MainTabBar.TAB_HOME) {
                selectTab(MainTabBar.TAB_HOME);
                return true;
            }
            // Example: a press at 5000 ms shows the toast, and a press at 6500 ms is within 2000
            // ms, so the activity finishes. Math.abs treats a backwards clock jump like any other
            // gap.
            if (Math.abs(System.currentTimeMillis() - lastBackPress) > 2000) {
                ToastUtils.show(context, "再按一次退出程序");
                lastBackPress = System.currentTimeMillis();
            } else {
                finishActivity(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public Integer getStatusBarColor() {
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white, which is used when no fragment is shown
        // yet.
        return AppUtils.isNull(currentFragment)
                ? -0x1
                : currentFragment.getStatusBarColorValue();
    }

    public void refreshStatusBar() {
        initSystemBar();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return AppUtils.isNull(currentFragment) ? true : currentFragment.isStatusBarDarkFont();
    }

    /**
     * MainPresenter uses this to show its popups only while the home tab is selected.
     */
    public boolean isHomeTabSelected() {
        return !AppUtils.isNull(mainTabBar)
                && mainTabBar.getCurrentTab() == MainTabBar.TAB_HOME;
    }
}
