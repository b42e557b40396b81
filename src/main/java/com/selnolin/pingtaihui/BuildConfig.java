package com.selnolin.pingtaihui;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.selnolin.pingtaihui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "2.0.0";
  public static final boolean LOG_DEBUG = false;
}
