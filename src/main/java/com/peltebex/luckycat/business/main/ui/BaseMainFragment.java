package com.peltebex.luckycat.business.main.ui;

import com.melrivik.core.common.base._activity_fragment.BaseFragment;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.base.AppState;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the main tab fragments. It holds a status bar value and a dark-font flag, which
 * MainActivity reads through getStatusBarColorValue and isStatusBarDarkFont.
 */
public abstract class BaseMainFragment<T extends FragmentPresenter> extends BaseFragment<T> {

    private int statusBarColor;
    protected AppState event = AppState.getInstance();
    protected EventBus eventBus = EventBus.getDefault();
    private boolean statusBarDarkFont = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a tab is mapped onto onResume and onPause.
        if (!hidden) {
            onResume();
        } else {
            onPause();
        }
    }

    /**
     * immersed is not stored.
     */
    public void setStatusBar(int color, boolean immersed, boolean darkFont) {
        this.statusBarColor = color;
        this.statusBarDarkFont = darkFont;
    }

    public int getStatusBarColorValue() {
        return statusBarColor;
    }

    public boolean isStatusBarDarkFont() {
        return statusBarDarkFont;
    }

    public boolean handleBack() {
        return false;
    }
}
