package com.peltebex.luckycat.business.main.ui;

import com.melrivik.core.common.base._activity_fragment.BaseFragment;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.base.AppState;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the main tab fragments. It holds a status bar value and a dark-font flag, which
 * MainActivity reads through applyTheme and applyFontSizes.
 */
public abstract class BaseMainFragment<T extends FragmentPresenter> extends BaseFragment<T> {

    private int tabIndex;
    protected AppState event = AppState.getInstance();
    protected EventBus eventBus = EventBus.getDefault();
    private boolean visible = true;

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
     * animated is not stored.
     */
    public void setTab(int tabIndex, boolean animated, boolean visible) {
        this.tabIndex = tabIndex;
        this.visible = visible;
    }

    public int applyTheme() {
        return tabIndex;
    }

    public boolean applyFontSizes() {
        return visible;
    }

    public boolean handleBack() {
        return false;
    }
}
