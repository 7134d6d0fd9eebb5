package net.jalvavan.easttv.thirdplatform;

public class Constants {

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    /**
     * 微信 OAuth 接口地址：设置 standin.server（默认本机的替身服务器）
     */
    public static String wechatApi() {
        return System.getProperty("standin.server", "http://127.0.0.1:18080") + "/wx";
    }
}
