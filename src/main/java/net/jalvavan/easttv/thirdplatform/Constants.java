package net.jalvavan.easttv.thirdplatform;

public class Constants {

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
}
