package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.busniess.pig.bean.TaskRewardInfo;

/** The task part of the task dialog. */
public interface TaskView {
    void onTaskReward(TaskRewardInfo rewardInfo, TaskInfo.DataBean.TaskBean task);

    void onReward(TaskRewardInfo rewardInfo);
}
