package com.taltania.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.taltania.app";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "2.0.3";
  public static final boolean isDebug = true;
  public static final String platform = "official";
}
