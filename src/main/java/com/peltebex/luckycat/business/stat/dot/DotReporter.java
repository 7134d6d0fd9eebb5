/*
 * Reports an activity dot to both the ShareInstall SDK and the app's own statistics server through
 * ActivityStatReporter. reportIfValid and reportDefaultDot both end in reportDot.
 */
package com.peltebex.luckycat.business.stat.dot;

import com.gx.easttv.core_framework.utils.NullUtils;
import com.sh.sdk.shareinstall.ShareInstall;
import com.peltebex.luckycat.business.stat.activity.ActivityStatReporter;

import java.util.LinkedHashMap;

/**
 * 分享行动统计上报
 */
public class DotReporter {
    /**
     * 条件判断之后进行上报
     */
    public static boolean reportIfValid(LinkedHashMap<String, String> params) {
        // 如果为空
        if (NullUtils.isEmpty(params)) {
            return false;
        }
        // Missing keys yield null, which reportDot passes on; ActivityStatReporter later sends
        // blank values as "null".
        String act_id = params.get("act_id");
        String sub_act_id = params.get("sub_act_id");
        String material_id = params.get("material_id");
        String type = params.get("type");

        // 如果4个字段全部为空
        if (NullUtils.isBlank(act_id) && NullUtils.isBlank(sub_act_id) && NullUtils.isBlank(material_id) &&
                NullUtils.isBlank(type)) {
            return false;
        }
        // Only a map with at least one non-blank value among the four gets here, for example
        // {type=share}. A true result means the report was started, not that either target
        // accepted it.
        reportDot(act_id, sub_act_id, material_id, type);
        return true;
    }



    /**
     * 用默认的MaterialID进行上报
     */
    public static void reportDefaultDot(String actId, String subActId, String type) {
        reportDot(actId, subActId, "null", type);
    }

    /**
     * ShareInstall is called first. Any exception is swallowed, and a failure there does not
     * skip the server report.
     */
    public static void reportDot(String actId, String subActId, String materialId, String type) {
        try {
            ShareInstall.getInstance().dotActivity("null", "null", "null", actId, subActId, materialId, type);
        } catch (Exception e) {
        }
        try {
            // No callback is passed, so the server's answer is not observed.
            ActivityStatReporter.getInstance().reportActivity(actId, subActId, materialId, type, null);
        } catch (Exception e) {
        }
    }
}
