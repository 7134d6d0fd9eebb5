package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.RobotInfo;

/**
 * Shows the robot ticker; RobotPresenter calls both names.
 */
public interface RobotView {
    default void showRobotTips(RobotInfo info) {
    }

    default void showRobotList(RobotInfo info) {
    }
}
