package com.torrorix.android.reliant;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.torrorix.android.reliant";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1030300;

  public static final String VERSION_NAME = "1.3.3 (0)";
}
