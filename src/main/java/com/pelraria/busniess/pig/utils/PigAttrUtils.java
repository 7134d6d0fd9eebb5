package com.pelraria.busniess.pig.utils;

import com.pelraria.busniess.pig.bean.PigAttrInfo;
import com.pelraria.walkmonkey.R;

/** The rows of the attributes list: each pig kind with its count and where it is got. */
public class PigAttrUtils {
    private static PigAttrInfo row(int count, int res, String name, String channel) {
        return new PigAttrInfo(count > 0 ? 1 : 0, res, name + " <size>x" + count + "</size>", channel);
    }

    public static PigAttrInfo redCat(int got) {
        return new PigAttrInfo(got > 0 ? 1 : 0, R.drawable.icon_global_cat, got > 0 ? "红猫 已获得" : "红猫 未获得",
                "集齐五福猪合成");
    }

    public static PigAttrInfo type1(int count) {
        return row(count, R.drawable.ic_fish, "财神猪", "签到获得");
    }

    public static PigAttrInfo type2(int count) {
        return row(count, R.drawable.ic_fish, "福禄猪", "邀请好友获得");
    }

    public static PigAttrInfo type3(int count) {
        return row(count, R.drawable.ic_fish, "招财猪", "完成任务获得");
    }

    public static PigAttrInfo type4(int count) {
        return row(count, R.drawable.ic_fish, "进宝猪", "升级获得");
    }

    public static PigAttrInfo type5(int count) {
        return row(count, R.drawable.ic_fish, "如意猪", "看视频获得");
    }

    public static PigAttrInfo type7(int count) {
        return row(count, R.drawable.ic_card, "分红卡", "合成红猫后获得");
    }
}
