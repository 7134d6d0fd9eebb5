package com.peltebex.luckycat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peltebex.luckycat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "luckycat";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // CUSTOM
  public static final boolean ENABLE_FLAG = false;
}
