package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.BonusInfo;

/**
 * Shows the dividend-cat state. The two screens name the callbacks differently; BonusPresenter calls both names.
 */
public interface BonusView {
    default void showBonusInfo(BonusInfo info) {
    }

    default void showBonus(BonusInfo info) {
    }

    /** The countdown is over on the server: load again. */
    default void refreshBonus() {
    }

    default void resetBonus() {
    }
}
