/*
 * Main screen that hosts a tab bar over a pager of fragments, with a loading overlay (progress
 * bar, percentage text and splash image) on top. onCreate finds the views, builds the tabs,
 * animates the bar from 0 to 90 and registers for app-wide events. Events delivered to update()
 * rebuild the tabs, start a helper or switch to the login screen. The progress field holds the
 * last animated value, so showLoading only moves the bar forward and hideLoading resets it. Back
 * presses go first to the web fragment; otherwise a second press within two seconds finishes the
 * activity.
 */
package com.pelraria.busniess.pig.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.widget.NoScrollViewPager;
import com.pelraria.business.update.manager.UpdateManager;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.pig.adapter.FragmentAdapter;
import com.pelraria.busniess.pig.helper.PigHelper;
import com.pelraria.busniess.pig.fragment.H5Fragment;
import com.pelraria.busniess.pig.fragment.SettingFragment;
import com.pelraria.busniess.pig.fragment.SignInFragment;
import com.pelraria.busniess.pig.fragment.UserCenterFragment;
import com.pelraria.busniess.pig.view.TabMainView;
import com.pelraria.common.view.widget.dialog.ResultDialog;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered with AppObservable in onCreate and removed in onDestroy, so update() is only reached
 * between those two calls.
 */
public class MainPigActivity extends BaseActivity implements Observer {

    private ValueAnimator progressAnimator;
    /**
     * Mirrors the value the animator last wrote to the bar; showLoading compares against it and
     * hideLoading sets it back to 0.
     */
    private int progress;
    private SeekBar progressBar;
    private ImageView seekBarBg;
    protected TextView loadingText;
    protected ImageView loadingImage;
    /**
     * The same four titles are passed to every adapter, although the fragments list holds only two
     * or three entries.
     */
    private String[] titles = {"首页", "签到", "51活动", "我的"};
    /**
     * Shared list that each adapter reads; buildTabs clears and refills it, reusing fragment
     * instances because each one is created only while its field is null.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private H5Fragment h5Fragment;
    private SettingFragment settingFragment;
    private SignInFragment signInFragment;
    private UserCenterFragment userCenterFragment;
    private FragmentAdapter fragmentAdapter;
    ResultDialog.Builder resultDialog;
    private TabMainView tabView;
    /**
     * Starts at 0, so the first back press always shows the exit toast, since the current time
     * minus 0 exceeds 2000.
     */
    private long lastBackTime;
    private PigHelper pigHelper;
    public static LoginResponseInfo.PintuInfo pintuInfo;

    /**
     * A BaseActivity context launches through launchActivity; any other context uses startActivity
     * directly.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainPigActivity.class);
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).launchActivity(starter, true);
        } else {
            context.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pig);
        // The countdown is static, so it is reset here before any tab is built; otherwise a value
        // left by an earlier instance of this screen would carry over.
        SignInFragment.countdownSeconds = -1;
        // initViews must come first, because initTabs and animateProgress both dereference the
        // view fields it assigns.
        initViews();
        initTabs();
        // Runs to 90 over 4000 ms; later showLoading calls carry the bar further, and any value of
        // 100 or more hides the overlay.
        animateProgress(0, 90, 4000);
        UpdateManager.getInstance().bind(this);
        UpdateManager.getInstance().checkUpdate();
        AppObservable.getInstance().addObserver(this);


    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        seekBarBg = findViewById(R.id.iv_SeekBar_bg);
        loadingText = findViewById(R.id.tv_loading);
        loadingImage = findViewById(R.id.iv_loading);
        tabView = findViewById(R.id.tabscrollview);

        // The listener always returns true, so every touch is consumed.
        progressBar.setOnTouchListener((v, event) -> onSeekBarTouch(v, event));
    }

    private void initTabs() {
        buildTabs(false);
    }

    /**
     * When ischangename is true, an extra icon is inserted at index 2 without an extra fragment,
     * so there are four icons over three pages; handleTabChange maps tab positions back to page
     * indexes.
     */
    private void buildTabs(boolean ischangename) {
        ArrayList<Integer> iconsUnselect = new ArrayList<>();
        ArrayList<Integer> iconsSelect = new ArrayList<>();
        if (h5Fragment == null) {
            h5Fragment = new H5Fragment();
        }

        // Empties the list the current adapter reads and notifies it, so the old adapter stops
        // showing stale fragments before a new adapter replaces it.
        fragments.clear();
        if (fragmentAdapter != null) {
            fragmentAdapter.notifyDataSetChanged();
        }
        // With this switch on, only the home and settings tabs are shown
        if (PreferenceHelper.getBoolean("polling_verify_code_onff", false)) {
            if (settingFragment == null) {
                settingFragment = new SettingFragment();
            }
            fragments.add(h5Fragment);
            fragments.add(settingFragment);
            iconsUnselect.add(R.drawable.ic_home_normal);
            iconsUnselect.add(R.drawable.ic_my_normal);

            iconsSelect.add(R.drawable.ic_home_selected);
            iconsSelect.add(R.drawable.ic_my_selected);

            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
            tabView.setAdapter(fragmentAdapter);

            tabView.setTabIcons(iconsUnselect, iconsSelect);
            // In this two-tab mode the tab position is used unchanged as the page index.
            tabView.setTabChangeListener((viewPager, position) -> selectPage(viewPager, position));
        } else {
            if (signInFragment == null) {
                signInFragment = new SignInFragment();
            }
            if (userCenterFragment == null) {
                userCenterFragment = new UserCenterFragment();
            }
            fragments.add(h5Fragment);
            fragments.add(signInFragment);
            fragments.add(userCenterFragment);

            iconsUnselect.add(R.drawable.ic_home_normal);
            iconsUnselect.add(R.drawable.ic_sign_normal);
            // The extra icon goes between sign-in and my, giving home, sign-in, active, my.
            if (ischangename) {
                iconsUnselect.add(R.drawable.ic_active_normal);
            }
            iconsUnselect.add(R.drawable.ic_my_normal);

            iconsSelect.add(R.drawable.ic_home_selected);
            iconsSelect.add(R.drawable.ic_sign_selected);
            if (ischangename) {
                iconsSelect.add(R.drawable.ic_active_selected);
            }
            iconsSelect.add(R.drawable.ic_my_selected);
            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
            tabView.setAdapter(fragmentAdapter);

            tabView.setTabIcons(iconsUnselect, iconsSelect);
            // The lambda captures ischangename, so the position mapping follows the layout built
            // by this call until the next rebuild.
            tabView.setTabChangeListener((viewPager, position) -> handleTabChange(ischangename, viewPager, position));
        }
    }


    private static void selectPage(NoScrollViewPager viewPager, int position) {
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Example with ischangename true: tab 0 goes to page 0 and sends type 0 to the web page, tab 1
     * goes to page 1, tab 2 goes to page 0 and sends type 1, and tab 3 goes to page 2. Any
     * exception is caught and ignored.
     */
    private void handleTabChange(boolean ischangename, NoScrollViewPager viewPager, int position) {
        try {
            if (ischangename) {
                // The extra tab at index 2 is shown inside the H5 page, so later tabs shift back by one
                int targetPosition;
                if (position == 2) {
                    targetPosition = 0;
                } else if (position > 2) {
                    targetPosition = position - 1;
                } else {
                    targetPosition = position;
                }

                // Only the home tab and the extra tab drive the web page, and only while the
                // fragment is attached and has a WebView.
                if ((position == 0 || position == 2) && h5Fragment != null
                        && !h5Fragment.isDetached() && h5Fragment.getWebView() != null) {
                    int index = (position == 0) ? 0 : 1;
                    // An int formatted with %s yields, for example, {"type":"1"}, so the loaded
                    // URL becomes javascript:toPage('{"type":"1"}').
                    final String json = String.format("{\"type\":\"%s\"}", index);
                    String jsuRL = "javascript:toPage('" + json + "')";
                    h5Fragment.getWebView().loadUrl(jsuRL);
                }
                position = targetPosition;
            }

            // Clamps to the last page, so a position past the end, such as 3 with three fragments,
            // lands on page 2.
            position = Math.min(position, fragments.size() - 1);
            viewPager.setCurrentItem(position, false);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the overlay and loads the splash image only when the image was hidden. A running
     * animator is stopped before a new one starts, and the update listener writes the bar, the
     * text and the progress field on each frame.
     */
    private void animateProgress(int start, int end, int duration) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            seekBarBg.setVisibility(View.VISIBLE);
        }
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        if (loadingImage.getVisibility() != View.VISIBLE) {
            loadingImage.setVisibility(View.VISIBLE);
            ImageLoader.load(this, loadingImage, R.drawable.bg_splash_login);
        }

        // Update listeners are removed before cancel, so the old animator writes no further frame
        // that could overwrite the new run's values.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progressVal = (int) animation.getAnimatedValue();
                progressBar.setProgress(progressVal);
                loadingText.setText("正在努力加载(" + progressVal + "%)...");
                progress = progressVal;
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both on normal completion and after cancel, dropping all listeners so the
                // finished animator no longer refers to this activity's views.
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.setDuration(duration);
        // The decelerating curve moves fast at first and slows near the end value.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Visibility is judged from the progress bar alone.
     */
    public boolean isLoadingVisible() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Example: at progress 90, showLoading(95) animates 90 to 95 over 100 ms; showLoading(80) does
     * nothing; showLoading(100) hides the overlay. During a running animation this.progress is the
     * latest frame, so the new run starts from there.
     */
    public void showLoading(int progress) {
        if (isActivityFinishing()) {
            return;
        }
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            seekBarBg.setVisibility(View.VISIBLE);
        }
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        if (loadingImage.getVisibility() != View.VISIBLE) {
            loadingImage.setVisibility(View.VISIBLE);
            ImageLoader.load(this, loadingImage, R.drawable.bg_splash_login);
        }
        if (progress < 100) {
            if (this.progress < progress) {
                animateProgress(this.progress, progress, 100);
            }
        } else {
            hideLoading();
        }
    }

    public void hideLoading() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            seekBarBg.setVisibility(View.GONE);
        }
        if (loadingText.getVisibility() != View.GONE) {
            loadingText.setVisibility(View.GONE);
        }
        if (loadingImage.getVisibility() != View.GONE) {
            loadingImage.setVisibility(View.GONE);
            // Drops the splash image; animateProgress and showLoading load it again the next time
            // the image becomes visible.
            loadingImage.setImageBitmap(null);
        }
        // Stops a running animation so it does not write the hidden bar after the reset.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        // Resetting to 0 means the next showLoading animates up from the start.
        progressBar.setProgress(0);
        progress = 0;
        loadingText.setText("正在努力加载(0%)...");
    }

    /**
     * 监听返回按键
     */
    @Override
    public void onBackPressed() {
        // The web fragment handles back only while it is user-visible and its goBack returns true;
        // in all other cases the double-press exit logic runs.
        H5Fragment webFm = h5Fragment;
        if (webFm == null || !webFm.isUserVisible() || !webFm.goBack()) {
            handleBackPress();
        }

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getPageTitle() {
        // The web fragment's current URL serves as the page title, or an empty string before it
        // exists.
        H5Fragment webFm = h5Fragment;
        if (webFm != null) {
            return webFm.getCurrentUrl();
        }
        return "";
    }

    @Override
    public void finish() {
        // Stops the loading animation and dismisses the dialog before the activity closes.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        super.finish();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            switch (appEvent.getType()) {
                case 32:
                    if (pigHelper == null) {
                        pigHelper = new PigHelper();
                    }
                    pigHelper.start();
                    break;
                case 22:
                    progressBar.getVisibility();
                    break;
                case 6: {
                    LoginPigActivity.start(this);
                    finish();
                }
                break;
                case 19: {
                    initTabs();
                }
                break;
                case 35: {
                    if (appEvent.getData() instanceof Boolean) {
                        buildTabs((boolean) appEvent.getData());
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so it no longer holds this destroyed activity or sends
        // events to it.
        AppObservable.getInstance().deleteObserver(this);
    }

    // Consumes all touches so the progress bar cannot be dragged
    private static boolean onSeekBarTouch(View v, MotionEvent event) {
        return true;
    }

    private void handleBackPress() {
        // Example: a press at time t shows the toast; a second press at t+1500 exits, while one at
        // t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            ToastUtils.show(R.string.exit_app);
            lastBackTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    /**
     * Exiting only finishes this activity.
     */
    private void exitApp() {
        finish();
    }
}
