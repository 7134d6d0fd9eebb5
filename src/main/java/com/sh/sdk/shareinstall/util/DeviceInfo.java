package com.sh.sdk.shareinstall.util;

import android.os.Build;

/**
 * 设备信息（单例）
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * 手机品牌：小米、华为、OPPO、VIVO，其他品牌为 Build.BRAND
     */
    public String getBrand() {
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        switch (brand.toLowerCase()) {
            case "xiaomi":
            case "redmi":
                return "小米";
            case "huawei":
            case "honor":
                return "华为";
            case "oppo":
                return "OPPO";
            case "vivo":
                return "VIVO";
            default:
                return brand;
        }
    }
}
