package com.alleno.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "driver.dadiba.xiamen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ZS";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.2.4";
  
  public static final int ENV_TYPE = 2;
}
