/*
 * Binds MainActivity's tab bar and welcome layout fields to their views and clears them again on
 * unbind.
 */
package com.peltebex.luckycat.business.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.startup.ui.WelcomeFrameLayout;
import com.peltebex.luckycat.common.widget.maintab.view.MainTabBar;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The one-argument form searches the window's decor view, which holds the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.activity = target;
        // findRequiredViewAsType looks up the id and casts the view to the given class, failing
        // when the view is missing. The quoted text names the field in that error.
        target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mtb, "field 'mtb'", MainTabBar.class);
        target.welcomeLayout = Utils.findRequiredViewAsType(source, R.id.wfl, "field 'wfl'", WelcomeFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.activity;
        // A second unbind throws, because the first one set activity to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mainTabBar = null;
        target.welcomeLayout = null;
    }
}
