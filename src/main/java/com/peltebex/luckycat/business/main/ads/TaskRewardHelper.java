/*
 * Holds the fixed mission ids and reports a mission's state through TaskApi, using the tag
 * object's hashCode as the request tag.
 */
package com.peltebex.luckycat.business.main.ads;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.main.task.TaskApi;

public class TaskRewardHelper {
    public static final String RED_BAG_TASK = "200000001";
    public static final String ACTIVITY_TASK = "200000002";
    public static final String BONUS_TASK = "200000003";

    /**
     * 上报任务
     */
    public static void fetchMissionState(Object tag, String taskId) {
        // A null tag or empty id sends nothing. The request passes no callback, so the reply is
        // ignored.
        if (AppUtils.isNull(tag) || AppUtils.isEmpty(taskId)) {
            return;
        }
        TaskApi.getInstance().fetchMissionState(tag.hashCode(), taskId, null);
    }
}
