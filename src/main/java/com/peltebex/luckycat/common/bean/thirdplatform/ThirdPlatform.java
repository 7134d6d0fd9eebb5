package com.peltebex.luckycat.common.bean.thirdplatform;

import android.os.Parcel;

import com.peltebex.luckycat.common.bean.BaseUser;

import java.util.List;

/** One login platform bound to the account (WeChat, mobile ...), with its profile. */
public class ThirdPlatform extends BaseUser {
    public static final Creator<ThirdPlatform> CREATOR = new Creator<ThirdPlatform>() {
        @Override
        public ThirdPlatform createFromParcel(Parcel in) {
            return new ThirdPlatform(in);
        }

        @Override
        public ThirdPlatform[] newArray(int size) {
            return new ThirdPlatform[size];
        }
    };

    public ThirdPlatform() {
    }

    public ThirdPlatform(Parcel in) {
        super(in);
    }

    /** The server's usertype to a TPlatform value: "1" mobile, "2" WeChat, else 0 (guest). */
    public static int getPlatFrom(String usertype) {
        if ("1".equals(usertype)) {
            return TPlatform.MOBILE;
        }
        return "2".equals(usertype) ? TPlatform.WX : 0;
    }

    /** The first entry of the list on the platform, or null. */
    public static ThirdPlatform getThirdPlatformByType(List<ThirdPlatform> list, int platform) {
        if (list != null) {
            for (ThirdPlatform item : list) {
                if (item != null && item.getPlatform() == platform) {
                    return item;
                }
            }
        }
        return null;
    }
}
