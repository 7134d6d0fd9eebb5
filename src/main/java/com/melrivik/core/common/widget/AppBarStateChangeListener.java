/*
 * Turns AppBarLayout offset updates into expanded, collapsed and in-between states and reports
 * only changes. Subclasses implement onStateChanged. The listener keeps the last state and calls
 * onStateChanged only when a new offset maps to a different state.
 */
package com.melrivik.core.common.widget;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 折叠状态监听器
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset strictly between 0 and the full range fires no callback.
     */
    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Offset 0 is fully expanded; scrolling gives negative offsets, so the absolute value is
        // compared with the total range. For example, with a range of 300, -300 is collapsed and
        // -120 is IDLE.
        if (offset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
