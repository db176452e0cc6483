package org.elverex.tokencore;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "org.elverex.tokencore";
  public static final String BUILD_TYPE = "debug";
}
