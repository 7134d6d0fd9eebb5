/*
 * Base activity that runs a fixed startup sequence, applies a status bar and title bar to each
 * screen, and handles finishing. onCreate drops a duplicate launch that is not the task root;
 * otherwise it locks portrait, applies the theme, saves font-size preferences, inflates the
 * layout, binds views, then calls the subclass hooks in order: initView, initData, initListener,
 * afterInit. Title-bar views are found by fixed ids, start hidden, and are shown through
 * null-tolerant setters, while clicks reach overridable hooks. Status-bar calls flow from
 * setStatusBar into applyStatusBar, which builds one SystemBarManager on first use. The destroyed
 * flag is shared by onCreate, onResume and onDestroy and read through isActivityGone.
 */
package com.melrivik.core.common.base._activity_fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment._BeamBaseActivity;
import com.gx.easttv.core_framework.utils.ActivityStack;
import com.gx.easttv.core_framework.utils.DensityUtils;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.java02014.onceclick.aop.AOnceClick;
import com.melrivik.core.R;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.util.AppLauncher;
import com.melrivik.core.common.util.PrefKeys;
import com.melrivik.core.common.util.WindowHelper;
import com.melrivik.core.common.widget.systembar.SystemBarManager;
import com.melrivik.core.config.AppSettings;
import com.melrivik.core.config.app.AppConfig2;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */

public abstract class BaseActivity<T extends FragmentPresenter> extends _BeamBaseActivity<T> {

    // region ...Field...

    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Application状态
     */
    protected AppState appState = AppState.getInstance();
    /**
     * 消息总线 EventBus 实例
     */
    protected EventBus eventBus = EventBus.getDefault();
    /**
     * Assigned to this in onCreate before applyTheme and applyFontScale run; both skip their work
     * while it is null.
     */
    protected Context context;
    /**
     * Built on the first applyStatusBar call and reused later; stays null if the bar is disabled
     * or never applied, which onDestroy checks.
     */
    protected SystemBarManager systemBar;
    /**
     * Result of ButterKnife.bind in onCreate, released in onDestroy; null when a duplicate launch
     * skipped initialisation.
     */
    private Unbinder unbinder;
    /**
     * Cleared in onCreate and onResume, set first thing in onDestroy; isActivityGone combines it
     * with the platform's own destroyed check.
     */
    private boolean destroyed = false; // 销毁标记

    // endregion

    // region ...Init...

    @Override
    protected void onCreate(Bundle bundle) {
        // super must run first so the framework is ready before the duplicate check and
        // setContentView.
        super.onCreate(bundle);
        // 满足重复启动条件且不是任务根时直接结束
        if (AppLauncher.isDuplicateLaunch(this, this) && !isTaskRoot()) {
            // On a duplicate launch none of the setup below runs, so layout, unbinder and
            // title-bar fields stay null; onDestroy and the title-bar setters tolerate that
            // through their null checks.
            finish();
        } else {
            // Reset in case this instance was flagged earlier, because applyTheme and
            // applyFontScale do nothing while isActivityGone is true.
            destroyed = false;
            // 若屏幕方向不为竖排，则设为竖排
            if (getRequestedOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                // Only requests a change when the current request differs, so an activity already
                // in portrait is not asked again.
                setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
            // Must precede applyTheme and applyFontScale, which both return early on a null
            // context.
            context = this;
            // The theme is set before setContentView so the inflated views pick up its attributes.
            applyTheme();
            applyFontScale();
            // A layout id of -1 or 0 means the subclass supplies no layout, and setContentView is
            // skipped.
            int layoutId = getLayoutId();
            if (layoutId != -1 && layoutId != 0) {
                setContentView(getLayoutId());
            }
            // Binding follows setContentView so annotated fields resolve against the inflated
            // views.
            unbinder = ButterKnife.bind(this);
            // Status bar is configured before initViews and the subclass hooks, which may override
            // it through setStatusBarColor.
            initSystemBar();
            // Title-bar lookup and onTitleBarReady run before initView, so subclasses can call the
            // title-bar setters from initView.
            initViews();
            initView(bundle);
            initData(bundle);
            initListener();
            // Runs last, after data and listeners are set up.
            afterInit();
        }
    }

    /**
     * 在所有的初始化方法(initView、initData、initListener)执行完成后再调用此方法
     */
    protected void afterInit() {
    }

    /**
     * Return -1 or 0 to skip setContentView.
     */
    protected abstract int getLayoutId();

    /**
     * The bundle is the saved state handed to onCreate, null on a fresh start.
     */
    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    // endregion

    // region ...Common Methods...

    protected boolean isStatusBarHidden() {
        return false;
    }
    // endregion

    // region ...Override Methods...

    @Override
    protected void onDestroy() {
        // Set before anything else so isActivityGone reports true during teardown.
        destroyed = true;
        // systemBar is null when applyStatusBar never created it, for example when
        // isSystemBarEnabled returns false.
        if (!NullUtils.isNull(systemBar)) {
            systemBar.destroy();
        }
        // Any exception from unbinding is swallowed so teardown continues to super.onDestroy.
        try {
            if (!NullUtils.isNull(unbinder)) {
                unbinder.unbind();
            }
        } catch (Exception e) {
        }
        if (!isActivityGone()) {
            RequestManager requestManager = Glide.with(context);
            if (!NullUtils.isNull(requestManager)) {
                requestManager.pauseRequests();
            }
        }
        // super is called last, after local resources are released.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Clears the flag so applyTheme and applyFontScale below are not skipped.
        destroyed = false;
        // Theme and font-size preferences are reapplied on every resume, not only at creation.
        applyTheme();
        applyFontScale();
        if (getRequestedOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        // super.onResume runs after the theme and orientation are settled.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Releases the window overlay through WindowHelper whenever the activity pauses.
        releaseOverlay(getPauseView());
        super.onPause();
    }

    @Override
    public Resources getResources() {
        Resources res;
        try {
            // Every call rewrites the configuration, so all resource lookups in this activity
            // resolve with the Taiwan locale whatever the device setting.
            res = super.getResources();
            Configuration configuration = new Configuration();
            // Starts from a default Configuration rather than the current one, then sets only the
            // locale.
            configuration.setToDefaults();
            configuration.locale = Locale.TAIWAN;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
            // If updating fails, the unmodified resources are returned instead.
            res = super.getResources();
        }
        return res;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    // endregion

    // region ...SystemBar...

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Return a style resource to apply in onCreate and onResume; -1 or 0 leaves the manifest
     * theme.
     */
    protected int getThemeRes() {
        return -1;
    }

    /**
     * Reads two dimensions, converts them from pixels to sp and stores them in preferences under
     * fixed keys, so other code can read the news-list title and tag sizes; runs on each create
     * and resume.
     */
    private void applyFontScale() {
        if (!isActivityGone()) {
            if (!NullUtils.isNull(context)) {
                // 新闻列表标题字体大小
                float titleSize = context.getResources().getDimension(R.dimen.news_item_ts_title);
                PrefKeys.put(context, "gxcoreframework_font_size_news_title", DensityUtils.px2sp(titleSize));
                // 新闻列表标签字体大小
                float tagSize = context.getResources().getDimension(R.dimen.news_item_ts_tag);
                PrefKeys.put(context, "gxcoreframework_font_size_news_tag", DensityUtils.px2sp(tagSize));
            }
        }
    }

    // region ...System Bar...

    /**
     * 应用 getThemeRes() 返回的主题（-1 或 0 时不设置）
     */
    private void applyTheme() {
        // Skipped after destruction so setTheme is not called on a dead activity.
        if (isActivityGone()) {
            return;
        }
        if (!NullUtils.isNull(context)) {
            int themeRes = getThemeRes();
            // Both -1 and 0 mean no theme, matching getThemeRes's default.
            if (themeRes != -1 && themeRes != 0) {
                setTheme(themeRes);
            }
        }
    }

    protected void initSystemBar() {
        // With the default getStatusBarColor of -1, setStatusBar substitutes the global default
        // color.
        setStatusBar(getStatusBarColor(), isStatusBarColorEnabled(), isStatusBarDarkFont());
    }

    /**
     * 其他  设置状态栏颜色
     */
    protected void setStatusBarColor(Integer color) {
        // Passes the color straight to applyStatusBar, skipping setStatusBar's 0/-1 substitution;
        // a null color makes applyStatusBar return without change.
        applyStatusBar(color, isStatusBarColorEnabled(), isStatusBarDarkFont());
    }

    /**
     * 设置状态栏属性，defStyle 为 0 或 -1 时使用全局默认颜色
     */
    public void setStatusBar(Integer defStyle, boolean isAccept, boolean dartMode) {
        // Subclasses turn off all status-bar handling by overriding isSystemBarEnabled.
        if (!isSystemBarEnabled()) {
            return;
        }
        // Default color comes from AppSettings, replaced by AppConfig2's value when that is
        // non-null.
        int sbColor = AppSettings.statusBarColor; // 系统状态栏颜色
        Integer value = AppConfig2.getInstance().getStatusBarColorValue();
        if (value != null) {
            sbColor = value;
        }
        // defStyle is unboxed here, so it must not be null.
        int color = defStyle;
        // Example: initSystemBar passes -1 from getStatusBarColor, so color becomes sbColor; a
        // real color such as 0xFF2196F3 passes through unchanged.
        if ((defStyle == 0) || (defStyle == -1)) {
            color = sbColor;     // 使用全局默认颜色
        }
        applyStatusBar(color, isAccept, dartMode);
    }

    /**
     * 被 #setStatusBar() 和 #setStatusBarColor() 方法调用
     */
    public void applyStatusBar(Integer defStyle, boolean isAccept, boolean dartMode) {
        // Checked again because setStatusBarColor calls this method directly.
        if (!isSystemBarEnabled()) {
            return;
        }
        if (defStyle == null) {
            return;
        }
        // Created once per activity and reused, so repeated calls reconfigure the same manager.
        if (systemBar == null) {
            systemBar = SystemBarManager.with(this);
        }

        systemBar.statusBarColorEnabled(isAccept);
        // Color is applied according to the isStatusBarColorEnabled override, independent of the
        // isAccept argument passed just above.
        if (isStatusBarColorEnabled()) {
            systemBar.statusBarColor(defStyle);  //状态栏背景颜色
        }
        // （黑字）黑暗风格
        systemBar.statusBarDarkFont(dartMode).fitsSystemWindows(true).keyboardEnable(false).init();
    }

    /**
     * 状态栏颜色
     */
    public Integer getStatusBarColor() {
        // -1 tells setStatusBar to use the global default color; override to supply a specific
        // one.
        return -1;
    }

    /**
     * 状态启用、禁用
     */
    protected boolean isSystemBarEnabled() {
        // Returning false makes setStatusBar and applyStatusBar do nothing.
        return true;
    }

    /**
     * 状态栏字体 深色、浅色
     */
    protected boolean isStatusBarDarkFont() {
        // Passed to statusBarDarkFont; true requests dark status-bar text.
        return true;
    }

    /**
     * 状态栏颜色 是否可接受
     */
    protected boolean isStatusBarColorEnabled() {
        // Feeds both isAccept in initSystemBar and setStatusBarColor and the color check in
        // applyStatusBar.
        return true;
    }

    // endregion

    // region ...TitleBar...

    protected View titleBar;

    /**
     * These fields and titleBar are filled by initViews from fixed ids and stay null when the
     * layout lacks that id; every title-bar setter checks for null before use.
     */
    protected ImageView backIcon;

    protected TextView titleText;

    protected TextView optionsText;

    protected ImageView centerIcon;

    protected TextView backText;

    protected View backLayout;

    protected View optionsLayout;

    protected View promLayout;

    protected ImageView optionsIcon;

    protected TextView promText;

    /**
     * titleBar初始化
     */
    public void initViews() {
        // Looks up each title-bar view by id; layouts without a title bar leave all these fields
        // null.
        titleBar = findView(R.id.titleBar);

        backIcon = (ImageView) findView(R.id.iv_title_back);
        titleText = (TextView) findView(R.id.tv_title_content);
        optionsText = (TextView) findView(R.id.tv_title_options);
        centerIcon = (ImageView) findView(R.id.iv_title_center);
        backText = (TextView) findView(R.id.tv_title_back_content);
        backLayout = findView(R.id.ll_title_back);
        optionsLayout = findView(R.id.fl_title_options);
        promLayout = findView(R.id.rl_title_options_prom);
        optionsIcon = (ImageView) findView(R.id.iv_title_options);
        promText = (TextView) findView(R.id.tv_title_prom);

        // Title, options and center icon start hidden; subclasses reveal them through the setters
        // below.
        if (!NullUtils.isNull(titleText)) {
            titleText.setVisibility(View.GONE);
        }
        if (!NullUtils.isNull(optionsText)) {
            optionsText.setVisibility(View.GONE);
        }
        if (!NullUtils.isNull(optionsIcon)) {
            optionsIcon.setVisibility(View.GONE);
        }
        if (!NullUtils.isNull(centerIcon)) {
            centerIcon.setVisibility(View.GONE);
        }
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(View.GONE);
        }
        if (!NullUtils.isNull(backIcon)) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @AOnceClick
                @Override
                public void onClick(View v) {
                    onBackIconClick();
                }
            });
        }
        if (!NullUtils.isNull(backText)) {
            backText.setOnClickListener(new View.OnClickListener() {
                @AOnceClick
                @Override
                public void onClick(View v) {
                    onBackTextClick();
                }
            });
        }
        if (!NullUtils.isNull(optionsIcon)) {
            optionsIcon.setOnClickListener(new View.OnClickListener() {
                @AOnceClick
                @Override
                public void onClick(View v) {
                    onOptionsIconClick();
                }
            });
        }
        if (!NullUtils.isNull(optionsText)) {
            optionsText.setOnClickListener(new View.OnClickListener() {
                @AOnceClick
                @Override
                public void onClick(View v) {
                    onOptionsClick();
                }
            });
        }

        // The badge text routes to onOptionsClick, the same hook as the options text.
        if (!NullUtils.isNull(promText)) {
            promText.setOnClickListener(new View.OnClickListener() {
                @AOnceClick
                @Override
                public void onClick(View v) {
                    onOptionsClick();
                }
            });
        }

        // Called after every lookup and listener is in place.
        onTitleBarReady();
    }

    protected void onTitleBarReady() {
    }

    protected void onBackTextClick() {
    }

    protected void onOptionsIconClick() {
    }

    protected void onOptionsClick() {
    }

    /**
     * titlebar上后退按钮默认实现
     */
    protected void onBackIconClick() {
        // Finishes only while the back icon is visible; after setBackInvisibleOrShown(false) the
        // icon is INVISIBLE and a click does nothing.
        finishActivity(!NullUtils.isNull(backIcon) && backIcon.getVisibility() == View.VISIBLE);
    }

    /**
     * 退出当前activity
     */
    public void finishActivity(boolean isFinish) {
        // No action when already finishing or when isFinish is false; otherwise the overlay is
        // released and the activity leaves ActivityStack before finish.
        if (!isFinishing()) {
            if (isFinish) {
                releaseOverlay(getPauseView());
                ActivityStack.getInstance().removeActivity(this);
                finish();
            }
        }
    }

    /**
     * View getPauseView
     */
    protected View getPauseView() {
        // Default null; its result is passed to releaseOverlay on pause and finish.
        return null;
    }

    private void releaseOverlay(View portalOverlay) {
        // Releases through WindowHelper for this activity regardless of the view passed.
        WindowHelper.release(this);
    }

    /**
     * Public way to release the overlay outside pause and finish.
     */
    public void clearOverlay() {
        releaseOverlay(null);
    }

    /**
     * titleBar设置透明背景 | #clearTitleBarBackground() | #setTitleBarColor(@ColorInt int color)
     */
    @SuppressLint("NewApi")
    public void clearTitleBarBackground() {
        if (!NullUtils.isNull(titleBar)) {
            // Makes the bar see-through; setTitleBarColor restores a solid color.
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * titleBar设置背景色 | #clearTitleBarBackground() | #setTitleBarColor(@ColorInt int color)
     */
    public void setTitleBarColor(int color) {
        if (!NullUtils.isNull(titleBar)) {
            titleBar.setBackgroundColor(color);
        }
    }

    /**
     * titlebar 标题
     */
    public void setTitleText(int textRes) {
        if (!NullUtils.isNull(titleText)) {
            titleText.setVisibility(View.VISIBLE);
            // Resolves through this activity's getResources, so the Taiwan locale override
            // applies.
            titleText.setText(getResources().getString(textRes));
        }
    }

    /**
     * titlebar 标题
     */
    public void setTitleText(String text) {
        if (!NullUtils.isNull(titleText)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(text);
        }
    }

    /**
     * titlebar 标题颜色
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (!NullUtils.isNull(titleText)) {
            titleText.setTextColor(color);
        }
    }

    /**
     * titlebar 标题 字体加粗
     */
    public void setTitleBold(boolean isTiTleBold) {
        if (!NullUtils.isNull(titleText)) {
            TextPaint tp = titleText.getPaint();
            if (!NullUtils.isNull(tp)) {
                // Toggles fake bold on the title's paint.
                tp.setFakeBoldText(isTiTleBold);
            }
        }
    }

    /**
     * titlebar 中间图标
     */
    public void setCenterIcon(int iconRes) {
        if (!NullUtils.isNull(centerIcon)) {
            centerIcon.setVisibility(View.VISIBLE);
            centerIcon.setImageResource(iconRes);
        }
    }

    /**
     * titlebar 操作服务
     */
    public void setOptionsText(int textRes) {
        // Shows the options container and text but leaves the options icon hidden.
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(optionsText)) {
            optionsText.setVisibility(View.VISIBLE);
            optionsText.setText(getResources().getString(textRes));
        }
    }

    /**
     * titlebar 操作服务颜色
     */
    public void setOptionsTextColor(int color) {
        if (!NullUtils.isNull(optionsText)) {
            optionsText.setTextColor(color);
        }
    }

    /**
     * titlebar 操作服务
     */
    public void setOptionsText(String text) {
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(optionsText)) {
            optionsText.setVisibility(View.VISIBLE);
            optionsText.setText(text);
        }
    }

    /**
     * titlebar 操作服务
     */
    public void setOptionsIcon(int iconRes) {
        // Also shows the badge container around the icon.
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(optionsIcon)) {
            optionsIcon.setVisibility(View.VISIBLE);
            optionsIcon.setImageResource(iconRes);
        }
    }

    // 设置可见与隐形，不需要文字，只需要图标是使用

    /**
     * titlebar 是否显示
     */
    public void setOptionsVisible(boolean isOptionsVisible) {
        // Toggles the container, badge container and icon together; the options text is left as it
        // is.
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(isOptionsVisible ? View.VISIBLE : View.GONE);
        }
        if (!NullUtils.isNull(promLayout)) {
            promLayout.setVisibility(isOptionsVisible ? View.VISIBLE : View.GONE);
        }
        if (!NullUtils.isNull(optionsIcon)) {
            optionsIcon.setVisibility(isOptionsVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * titlebar 操作图标
     */
    public void setOptionsIconAlt(int iconRes) {
        // Shows the same views as setOptionsIcon.
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(optionsIcon)) {
            optionsIcon.setVisibility(View.VISIBLE);
            optionsIcon.setImageResource(iconRes);
        }
    }

    /**
     * titlebar 提示文字，为空或 "0" 时隐藏
     */
    public void setPromText(String text) {
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(optionsIcon)) {
            optionsIcon.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(promText)) {
            // Example: "3" shows the badge with 3; "0", null or "" hide only the badge while
            // container and icon stay visible.
            if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0")) {
                promText.setVisibility(View.VISIBLE);
                promText.setText(text);
            } else {
                promText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * titlebar 选项是否打开
     */
    public void setOptionsSelected(boolean selected) {
        if (!NullUtils.isNull(optionsLayout)) {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(optionsIcon)) {
            optionsIcon.setVisibility(View.VISIBLE);
            // Selected state lets a selector drawable on the icon switch its image.
            optionsIcon.setSelected(selected);
        }
    }

    /**
     * titlebar 后退图标
     */
    public void setBackIcon(int iconRes) {
        if (!NullUtils.isNull(backLayout)) {
            backLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(backIcon)) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setImageResource(iconRes);
        }
    }

    /**
     * titlebar 显示后退按钮
     */
    public void setBackInvisibleOrShown(boolean yesOrNo) {
        if (!NullUtils.isNull(backLayout)) {
            // INVISIBLE keeps the space the back area occupies, unlike setBackGoneOrShown.
            backLayout.setVisibility(yesOrNo ? View.VISIBLE : View.INVISIBLE);
        }
        if (!NullUtils.isNull(backIcon)) {
            backIcon.setVisibility(yesOrNo ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * titlebar 显示或者隐藏后退按钮，true：显示，false：隐藏，false时会移除控件
     */
    public void setBackGoneOrShown(boolean yesOrNo) {
        if (!NullUtils.isNull(backLayout)) {
            // GONE removes the back area from layout so neighbouring views can take its space.
            backLayout.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        }
        if (!NullUtils.isNull(backIcon)) {
            backIcon.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * titlebar 后退文字
     */
    public void setBackText(int textRes) {
        if (!NullUtils.isNull(backLayout)) {
            backLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(backIcon)) {
            // Unlike the String overload, this one also makes the back icon visible.
            backIcon.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(backText)) {
            backText.setText(getResources().getString(textRes));
        }
    }

    /**
     * titlebar 后退文字
     */
    public void setBackText(String text) {
        if (!NullUtils.isNull(backLayout)) {
            backLayout.setVisibility(View.VISIBLE);
        }
        if (!NullUtils.isNull(backText)) {
            backText.setText(text);
        }
    }

    /**
     * 设置编辑框字符串或者提示符
     */
    public static void setTextOrHint(EditText editText, String value, @StringRes int hintStringId) {
        if (!NullUtils.isNull(editText)) {
            // Empty or null value clears the text and shows the hint string instead.
            if (StringUtils.isEmpty(value)) {
                editText.setText("");
                String hint = editText.getContext().getString(hintStringId);
                editText.setHint(hint);
            } else {
                editText.setText(value);
            }
        }
    }

    /**
     * 设置具体字符串值
     */
    public static void setTextIfValid(TextView textView, String str) {
        if (!NullUtils.isNull(textView)) {
            // Null text is passed through to the view; only a null view is skipped.
            textView.setText(str);
        }
    }

    /**
     * 设置具体字符串值
     */
    public static void setSpannedText(TextView textView, Spanned spanned) {
        // A null spanned is ignored, leaving the current text in place.
        if (!NullUtils.isNull(textView) && !NullUtils.isNull(spanned)) {
            textView.setText(spanned);
        }
    }

    /**
     * 使用字符串id设置文本
     */
    public static void setTextResource(TextView textView, @StringRes int textRes) {
        if (!NullUtils.isNull(textView)) {
            textView.setText(textRes);
        }
    }

    /**
     * 设置 SpannableString 文本
     */
    public void setSpannableText(TextView textView, SpannableString spannable) {
        if (!NullUtils.isNull(textView) && !NullUtils.isNull(spannable)) {
            textView.setText(spannable);
        }
    }

    /**
     * 使用字符串id设置文本
     */
    protected void setTextResourceQuiet(TextView textView, @StringRes int textRes) {
        if (!NullUtils.isNull(textView)) {
            textView.setText(textRes);
        }
    }

    /**
     * 设置视图背景
     */
    public static void setBackgroundRes(View view, @DrawableRes int resId) {
        // Resource ids 0 and -1 are treated as no background and skipped.
        if (!NullUtils.isNull(view) && resId != 0 && resId != -1) {
            view.setBackgroundResource(resId);
        }
    }

    // endregion

    // region ...Getter Setter...

    /**
     * 获取右侧选项layout
     */
    public View getOptionsLayout() {
        // Null when the layout has no options container.
        return optionsLayout;
    }

    // endregion

    // region ...Check Boolean...

    /**
     * Activity 是否已销毁或不可用
     */
    public boolean isActivityGone() {
        // True after onDestroy has started or when the platform already reports destruction.
        return destroyed || LifecycleUtils.isDestroyed(this);
    }

    // endregion

    // region ...Keys...
    @Override
    public void onBackPressed() {
        // Routes through finishActivity(true) instead of super, so the overlay release and
        // ActivityStack removal run on every back press.
        finishActivity(true);
    }

    // endregion

    // region ...EventBus...

    /**
     * 消息总线中订阅的黏性事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(AppState event) {
    }

    /**
     * Sticky AppState subscribers with empty bodies, one per thread mode; subclasses override the
     * one for the thread they need, and they take effect only while this activity is registered
     * with eventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainEvent(AppState event) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onBackgroundEvent(AppState event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onAsyncEvent(AppState event) {
    }

    // endregion

}
