package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.RewardInfo;

/** The sign-in part of the task dialog. */
public interface SignView {
    void showSignInfo(int signedDays, int tomorrowCoins);

    void onSignReward(RewardInfo rewardInfo);

    void onExtraReward(RewardInfo rewardInfo);
}
