package net.jalvavan.easttv.thirdplatform;

/**
 * 平台配置（单例）
 */
public class PlatformConfig extends ShareConfig.AppIdConfig {

    private static final PlatformConfig INSTANCE = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public PlatformConfig setDebug(boolean debug) {
        AppLog.debug = debug;
        return this;
    }
}
