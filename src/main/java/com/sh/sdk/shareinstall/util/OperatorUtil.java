package com.sh.sdk.shareinstall.util;

import android.content.Context;

import com.cyralin.sim.SimInfo;

/**
 * SIM 卡运营商名称
 */
public class OperatorUtil {

    /**
     * @return "中国移动"、"中国联通"、"中国电信"，其他或无 SIM 卡为 ""
     */
    public static String getOperatorName(Context context) {
        SimInfo simInfo = SimInfo.getInstance(context);
        simInfo.refresh();
        switch (simInfo.getOperatorType()) {
            case SimInfo.CHINA_MOBILE:
                return "中国移动";
            case SimInfo.CHINA_UNICOM:
                return "中国联通";
            case SimInfo.CHINA_TELECOM:
                return "中国电信";
            default:
                return "";
        }
    }
}
