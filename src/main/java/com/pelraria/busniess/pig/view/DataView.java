package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.busniess.pig.bean.TaskRewardInfo;

public interface DataView {
    void showTaskReward(TaskRewardInfo info);

    void showTaskRewardBean(TaskRewardInfo info, TaskInfo.DataBean.TaskBean bean);
}
