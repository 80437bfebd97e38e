package com.brariria;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.brariria.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Zhengshi";
  public static final int VERSION_CODE = 20190917;
  public static final String VERSION_NAME = "V1.0.0";
  // Fields from build type: release
  public static final String HOST_PREFIX = "release";
}
