/*
 * Switches the scroll behaviour of the first child of an AppBarLayout on or off by rewriting the
 * scroll flags in its layout params.
 */
package com.melrivik.core.common.util;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;

public class AppBarUtils {

    /**
     * Enabling uses scroll together with exit-until-collapsed.
     */
    public static void setScrollFlagsEnabled(AppBarLayout appBarLayout, boolean scrollable) {
        applyScrollFlags(appBarLayout, scrollable, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }

    /**
     * Only the child at index 0 is touched, and only if its layout params are
     * AppBarLayout.LayoutParams. Disabling sets the flags to 0, so that child no longer scrolls. A
     * missing layout, or one without children, is left alone.
     */
    public static void applyScrollFlags(AppBarLayout appBarLayout, boolean scrollable, int scrollFlags) {
        if (AppUtils.isEmpty(appBarLayout) || appBarLayout.getChildCount() < 1) {
            return;
        }
        View child = appBarLayout.getChildAt(0);
        if (AppUtils.isEmpty(child)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams scrollFlagLayoutParams = (AppBarLayout.LayoutParams) layoutParams;
            if (scrollable) {
                scrollFlagLayoutParams.setScrollFlags(scrollFlags);
            } else {
                scrollFlagLayoutParams.setScrollFlags(0);
            }
        }
    }

}
