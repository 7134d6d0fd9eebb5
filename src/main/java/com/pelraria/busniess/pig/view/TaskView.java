package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.busniess.pig.bean.TaskRewardInfo;

/**
 * Shows the rewards of the task list: one for a task, one for a task's extra.
 */
public interface TaskView {
    void onTaskReward(TaskRewardInfo rewardInfo, TaskInfo.DataBean.TaskBean task);

    void onReward(TaskRewardInfo rewardInfo);
}
