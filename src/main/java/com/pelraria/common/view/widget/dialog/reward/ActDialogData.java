package com.pelraria.common.view.widget.dialog.reward;

/**
 * What the reward dialog shows: the reward and its kind ("rewardimage" for a pig upgrade), a tip text that replaces
 * the built one, the double-reward button's text, the icon, and the type (1 and 3 offer no doubling).
 */
public class ActDialogData {
    public String doubleRewardText;
    public int reward;
    public String rewardType;
    public String iconUrl;
    public int type;
    public String tipText;
}
